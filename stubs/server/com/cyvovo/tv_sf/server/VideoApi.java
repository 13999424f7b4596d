// Part of the stand-in shop server (see StubServer): videos and their streams.
package com.cyvovo.tv_sf.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VideoApi {

	static final String STREAM_HOST = "mobile.shopapp.example";

	static void register() {
		StubServer.register("mobile.shopapp.example/api/query/getVideos.json", VideoApi::videos);
		StubServer.register("mobile.shopapp.example/api/query/getVideosURL.json", VideoApi::url);
		for (Map<String, Object> video : Store.list("videos")) {
			StubServer.register(STREAM_HOST + streamPath(video), r -> stream(video.get("seconds")));
		}
	}

	/** The videos with this id, or of this type (category ID), as the app reads them. */
	private static StubServer.Reply videos(StubServer.Request request) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> video : Store.list("videos")) {
			if ((request.param("id") == null || request.param("id").equals(video.get("ID")))
					&& (request.param("type") == null || request.param("type").equals(video.get("type")))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(video);
				item.remove("type");
				item.remove("seconds");
				result.add(item);
			}
		}
		return StubServer.ok(result);
	}

	/** The stream URL of the video whose VIDEO key is vu. */
	private static StubServer.Reply url(StubServer.Request request) {
		for (Map<String, Object> video : Store.list("videos")) {
			if (video.get("VIDEO").equals(request.param("vu"))) {
				return StubServer.ok("http://" + STREAM_HOST + streamPath(video));
			}
		}
		return StubServer.fail("0", "no video " + request.param("vu"));
	}

	private static String streamPath(Map<String, Object> video) {
		return "/stream/" + video.get("VIDEO") + ".mp4";
	}

	/** A stream nothing decodes: only its length, in X-Content-Duration (seconds), for the TV's media player. */
	private static StubServer.Reply stream(Object seconds) {
		// Every video's stream path gets this same zero-byte body, where a real MP4 stream would
		// carry the video's data; only the duration header differs from one video to the next.
		StubServer.Reply reply = StubServer.bytes("video/mp4", new byte[0]);
		reply.headers.put("X-Content-Duration", String.valueOf(seconds));
		return reply;
	}

}
