// Stand-in for the ShareSDK e-mail platform (cn.sharesdk.system.email.Email): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.system.email;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class Email {

    public static final String NAME = "Email";
}
