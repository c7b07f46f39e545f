// A plain stand-in of the ad SDK's video player callbacks.
package io.presage.utils.video;

public interface VideoPlayerListener {
	void onVideoPrepared();

	void onVideoError();

	void onVideoCompleted();

	void onVideoFailed(String errorReason);

	void onVideoShown();

	void setVideoVisible(boolean visible);
}
