// Stand-in for the Umeng share SDK's UMediaObject, which can't be had here: what can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
