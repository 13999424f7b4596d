/*
 * An empty class with no members, so it holds no state and defines no behavior.
 */
package com.cyvovo.tv_sf.social;

public class SocialUMengUtils {

}
