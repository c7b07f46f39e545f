// A plain stand-in of the ad SDK's ways to show a video.
package io.presage.activities;

public enum VideoShowType {
	AUTO, MANUAL, DIRECT
}
