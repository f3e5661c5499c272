// Stand-in for the app's backend: the account endpoints (SMS code, register, reset password, edit
// profile).
package com.elnovik.eduol.stub;

import static com.elnovik.eduol.stub.StubServer.reply;

import com.elnovik.eduol.stub.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Account endpoints. The SMS gateway is a stand-in inside the store: a "sent" code is kept in
 * {@link StubStore#smsCodes()} (where a test reads it) and register/reset check it.
 */
final class AccountApi {
    /** A phone gets at most one code per minute (S=1004 otherwise). */
    static final long SMS_INTERVAL_MS = 60_000;
    private static final String PHONE = "^1[0-9]{10}$";
    private static final String PASSWORD = "^[A-Za-z0-9]{6,20}$";
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(StubServer s) {
        StubStore store = s.store();
        s.on("/tiku/sms/sendTokenEncryptDecryptForAPPNoLogin.do", r -> sms(store, r));   // EduMessagePost
        s.on("/tiku/user/regist.do", r -> regist(store, r));                               // EduRegistMeth
        s.openPaths.add("/tiku/user/regist.do");
        s.on("/tiku/user/editPwdNoLogin.do", r -> resetPassword(store, r));               // EduFegetGet
        s.on("/tiku/user/editUser.do", r -> editUser(store, r));                          // EduEditUserMeth
    }

    /** phone, timestamp. 1 = a new code sent; 1004 = one was sent less than a minute ago; 0 = bad phone. */
    private static JsonObject sms(StubStore store, Req r) {
        String phone = r.p("phone");
        if (phone == null || !phone.matches(PHONE)) return reply(0, JsonNull.INSTANCE, "phone number wrong");
        long now = System.currentTimeMillis();
        Long last = store.smsSent().get(phone);
        if (last != null && now - last < SMS_INTERVAL_MS) return reply(1004, JsonNull.INSTANCE, "code already sent");
        store.smsCodes().put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
        store.smsSent().put(phone, now);
        return reply(1, JsonNull.INSTANCE, "code sent");
    }

    /** The code sent to this phone matches (and is used up); false for none or another one. */
    private static boolean useCode(StubStore store, String phone, String code) {
        String sent = store.smsCodes().get(phone);
        if (sent == null || !sent.equals(code)) return false;
        store.smsCodes().remove(phone);
        return true;
    }

    /**
     * account, password, checksms, state, dlId. 1 with V = the new user (password included);
     * 1005 = account exists; 1006 = wrong SMS code; 0 = bad phone or password.
     */
    private static JsonObject regist(StubStore store, Req r) {
        String account = r.p("account");
        String password = r.p("password");
        if (account == null || !account.matches(PHONE) || password == null || !password.matches(PASSWORD)) {
            return reply(0, JsonNull.INSTANCE, "phone or password wrong");
        }
        if (store.user(account) != null) return reply(1005, JsonNull.INSTANCE, "account exists");
        if (!useCode(store, account, r.p("checksms"))) return reply(1006, JsonNull.INSTANCE, "sms code wrong");
        int id = 0;
        for (JsonElement u : store.users()) id = Math.max(id, u.getAsJsonObject().get("id").getAsInt());
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("account", account);
        user.addProperty("password", password);
        user.addProperty("nickName", account);
        user.addProperty("phone", account);
        for (String key : new String[] {"qq", "email", "fullName", "idCard", "smalImageUrl"}) user.addProperty(key, "");
        user.addProperty("xkwMoney", 0);
        user.addProperty("ifVip", 0);
        user.addProperty("ranking", 0);
        user.add("userColligationScores", new JsonArray());
        store.users().add(user);
        return reply(1, user.deepCopy(), "registered");
    }

    /** phone, newPassword, checksms. 1 = reset; 1006 = wrong SMS code; 0 = unknown phone or bad password. */
    private static JsonObject resetPassword(StubStore store, Req r) {
        JsonObject user = store.user(r.p("phone"));
        String password = r.p("newPassword");
        if (user == null || password == null || !password.matches(PASSWORD)) {
            return reply(0, JsonNull.INSTANCE, "unknown phone or bad password");
        }
        if (!useCode(store, r.p("phone"), r.p("checksms"))) return reply(1006, JsonNull.INSTANCE, "sms code wrong");
        user.addProperty("password", password);
        return reply(1, JsonNull.INSTANCE, "password reset");
    }

    /**
     * id (the session user's) and any of nickName, phone, qq, email, fullName, idCard, password;
     * login required. 1 with V = the saved user; 1002 = another user's id or a bad password.
     */
    private static JsonObject editUser(StubStore store, Req r) {
        Integer id = r.num("id");
        if (id == null || id != r.user.get("id").getAsInt()) return reply(1002, JsonNull.INSTANCE, "not your account");
        String password = r.params.get("password");
        if (password != null && !password.matches(PASSWORD)) return reply(1002, JsonNull.INSTANCE, "bad password");
        for (String key : new String[] {"nickName", "phone", "qq", "email", "fullName", "idCard", "password"}) {
            String v = r.params.get(key);
            if (v != null) r.user.addProperty(key, v.trim());
        }
        return reply(1, r.user.deepCopy(), "saved");
    }
}
