/* Stand-in for the douwan SDK's login result: statusCode 0 signed in, its user, time and sign. */
package cn.douwan.sdk;

public class LoginCallbackInfo {
	public int statusCode;
	public String userId;
	public String timestamp;
	public String sign;
	public String desc;
}
