/*
 * Stand-in for the Umeng update SDK's UpdateResponse (the offered version), which can't be had.
 */
package com.umeng.update;

public class UpdateResponse {
}
