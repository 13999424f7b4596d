/*
 * Holds a comment summary: a String array of names plus six Strings, each with a getter and setter
 * that only store or return the value. Counts such as goodComment, mediumComment and badComment
 * stay as text, so totals need parsing first; for example, "3" and "7" parse to 3 and 7 for a sum
 * of 10.
 */
package com.cyvovo.tv_sf.http.response;

public class HeadCommentResponse {
    /**
     * The array is stored and returned by reference, and its length is never checked against five.
     * A caller editing an element therefore changes this object.
     */
    private String[] topFiveUserName;
    private String commentNum;
    private String display;
    private String mediumComment;
    private String forumScore;
    private String badComment;
    private String goodComment;

    public String[] getTopFiveUserName() {
        return topFiveUserName;
    }

    public void setTopFiveUserName(String[] topFiveUserName) {
        this.topFiveUserName = topFiveUserName;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getMediumComment() {
        return mediumComment;
    }

    public void setMediumComment(String mediumComment) {
        this.mediumComment = mediumComment;
    }

    public String getForumScore() {
        return forumScore;
    }

    public void setForumScore(String forumScore) {
        this.forumScore = forumScore;
    }

    public String getBadComment() {
        return badComment;
    }

    public void setBadComment(String badComment) {
        this.badComment = badComment;
    }

    public String getGoodComment() {
        return goodComment;
    }

    public void setGoodComment(String goodComment) {
        this.goodComment = goodComment;
    }
}
