/*
 * Keeps the app's small string values in one private SharedPreferences file, and the account
 * helpers are built on the same get and set calls. Every write uses apply, so the in-memory value
 * changes at once and the disk write happens in the background.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地存储，所有数据保存在 SharedPreferences "datas" 中
 */
public class SharedHelper {

    private static final String NAME = "datas";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有该值时返回 ""
     */
    public static String get(String key, Context context) {
        return getSp(context).getString(key, "");
    }

    public static void set(String key, String value, Context context) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void remove(String key, Context context) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 保存登录账号和密码
     */
    public static void setAccount(String loginAccount, String password, Context context) {
        getSp(context).edit().putString("loginAccount", loginAccount).putString("password", password).apply();
    }

    /**
     * 取出账号信息，username 与 loginAccount 相同
     */
    public static Map<String, String> getAccount(Context context) {
        // username is filled from the stored loginAccount value, not from a key of its own. Any
        // key never set comes back as an empty string, because get reads with that default.
        Map<String, String> map = new HashMap<>();
        map.put("loginAccount", get("loginAccount", context));
        map.put("username", get("loginAccount", context));
        map.put("cellphone", get("cellphone", context));
        map.put("password", get("password", context));
        return map;
    }
}
