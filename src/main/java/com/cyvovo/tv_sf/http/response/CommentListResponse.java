/*
 * Holds one page of comments: a total count kept as text and a list of per-comment records. Each
 * CommentInfo is an inner class, so it can only be created through an existing CommentListResponse
 * instance. Only some CommentInfo fields have getters; the rest can be set but not read back
 * through this class.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/** A page of product comments with the total comment count. */
public class CommentListResponse {

    /**
     * Kept as a string, so any arithmetic needs parsing first; it is not linked to the list size
     * and is never checked against it.
     */
    private String allCount;
    /**
     * Null until setCommentInfo runs; the setter keeps the caller's list object, so later changes
     * to that list show here.
     */
    private ArrayList<CommentInfo> commentInfo;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public ArrayList<CommentInfo> getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(ArrayList<CommentInfo> commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing CommentListResponse
     * and is created as page.new CommentInfo().
     */
    public class CommentInfo {

        /**
         * display_content and displayContent are separate fields with separate setters; setting
         * one leaves the other untouched.
         */
        private String display_content;
        private String uselessNum;
        private String score;
        private String img;
        private String userImage;
        private String pid;
        private String type;
        private String commentId;
        private String replyNum;
        private String content;
        private String createAt;
        private String displayContent;
        private String title;
        private String userLevelName;
        private String contentStudy;
        /**
         * usefulNum and uselessNum are both text with setters only; nothing here counts or
         * compares them.
         */
        private String usefulNum;
        private String userLevel;
        private String userName;

        public void setDisplay_content(String display_content) {
            this.display_content = display_content;
        }

        public void setUselessNum(String uselessNum) {
            this.uselessNum = uselessNum;
        }

        /**
         * Returns the raw string that was set, with no range or format check.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setDisplayContent(String displayContent) {
            this.displayContent = displayContent;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserLevelName(String userLevelName) {
            this.userLevelName = userLevelName;
        }

        /**
         * Read back unchanged; it is not derived from content.
         */
        public String getContentStudy() {
            return contentStudy;
        }

        public void setContentStudy(String contentStudy) {
            this.contentStudy = contentStudy;
        }

        public void setUsefulNum(String usefulNum) {
            this.usefulNum = usefulNum;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
