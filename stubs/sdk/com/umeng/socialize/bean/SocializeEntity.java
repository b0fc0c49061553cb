// Stand-in for the Umeng share SDK's SocializeEntity, which can't be had here; the stand-in
// service passes none.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
