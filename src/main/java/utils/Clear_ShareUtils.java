/*
 * Removes saved login entries from the private "Login_save" preferences: the static method drops
 * member_id and login_mark, and the instance method drops flag_flag.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *清楚数据的工具类
 */
public class Clear_ShareUtils {
    /**
     * Both fields are overwritten on each call and keep only the last file and editor used.
     */
    private static SharedPreferences sharedPreferences=null;
    private static SharedPreferences.Editor editor ;

    public static void clear_info(Context context) {
        sharedPreferences = context.getSharedPreferences("Login_save", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        /**清除数据*/
        editor.remove("member_id");
        editor.remove("login_mark");
        // commit writes synchronously; its success result is ignored.
        editor.commit();
    }
   public void  clear_info_1(Context context) {
       sharedPreferences = context.getSharedPreferences("Login_save", Context.MODE_PRIVATE);
       editor=sharedPreferences.edit();
        /**清除数据*/
       editor.remove("flag_flag");
       editor.commit();
   }
}
