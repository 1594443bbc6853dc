package map;

/**
 * Different ways of following the location.
 */
public enum FollowMode {
	/**
	 * NONE means location updates do not move the map; every user gesture resets the mode to this
	 * value.
	 */
	NONE,
	FOLLOW,
	FOLLOW_BEARING,
}
