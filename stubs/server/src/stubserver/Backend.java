// Replacement for the app's unreachable backend (not part of the app): the endpoints, answering
// from the data seeded by data.json and kept in memory; calls that change things change it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Backend {

    /** A handler gets the request, its JSON body ({} if none) and the signed-in user (null when public). */
    private interface Route {
        Response handle(Request r, JsonObject body, JsonObject user) throws Exception;
    }

    private static final String[] SESSION_COOKIES = {"meta_tubs_userinfo", "Auth_UemBoc"};
    /** Notices of this type count as activity notices (service tab badge). */
    private static final int ACTIVITY_NOTICE_TYPE = 3;

    private final File mDir;
    private final JsonObject mData;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Route> mPublic = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, String> mSmsCodes = new HashMap<>();      // phone -> code not used yet
    private final Map<String, String> mLastSmsCodes = new HashMap<>();  // phone -> last code issued
    private final Map<String, JsonObject> mSessions = new HashMap<>();  // cookie value -> user
    private final Map<String, JsonObject> mCheckedLogins = new HashMap<>(); // RSA info -> user
    private final Map<String, byte[]> mUploads = new HashMap<>();       // path -> uploaded bytes
    private RSAPrivateKey mKey;

    Backend(File dir) throws IOException {
        mDir = dir;
        mData = JsonParser.parseString(Files.readString(new File(dir, "data.json").toPath())).getAsJsonObject();
        loginRoutes();
        mainRoutes();
        serviceRoutes();
        activityRoutes();
        noticeRoutes();
        homeRoutes();
        centerRoutes();
        fileRoutes();
    }

    synchronized JsonObject data() {
        return mData;
    }

    synchronized String lastSmsCode(String phone) {
        return mLastSmsCodes.get(phone);
    }

    synchronized Response handle(Request r) throws Exception {
        String path = r.path.toLowerCase();
        JsonObject body = r.body.trim().startsWith("{") ? JsonParser.parseString(r.body).getAsJsonObject() : new JsonObject();
        Route route = mPublic.get(path);
        if (route != null) return route.handle(r, body, null);
        route = mRoutes.get(path);
        if (route != null) {
            JsonObject user = sessionUser(r);
            if (user == null) return json(401, obj("Message", "未登录或登录已过期", "Code", 401));
            return route.handle(r, body, user);
        }
        if (path.startsWith("/api/company.apppage.config/")) return api(mData.get("routes"));
        byte[] file = file(r.path);
        if (file != null && ("GET".equals(r.method) || "HEAD".equals(r.method))) return new Response(200, contentType(r.path), file);
        return new Response(404, "text/plain; charset=utf-8", ("not found: " + r.path).getBytes(StandardCharsets.UTF_8));
    }

    private void on(String path, Route route) {
        mRoutes.put(path.toLowerCase(), route);
    }

    private void open(String path, Route route) {
        mPublic.put(path.toLowerCase(), route);
    }

    // ---------------------------------------------------------------- login, password, company

    private void loginRoutes() {
        String al = "/Authentication/AuthLogin.aspx/";
        open(al + "GetVerifyCode", (r, b, u) -> {
            JsonObject user = user(s(b, "account"));
            if (user == null) return d(false, "该手机号未注册", null);
            String phone = s(user, "MobilePhone");
            // In this stub no text message goes out: the six-digit code is only kept in memory,
            // where useSmsCode checks it and lastSmsCode reads it back, even though the success
            // reply says the code was sent.
            String code = String.format("%06d", mRandom.nextInt(1000000));
            mSmsCodes.put(phone, code);
            mLastSmsCodes.put(phone, code);
            return d(true, "验证码已发送", null);
        });
        open(al + "Operate_IsFirstLogin", (r, b, u) -> {
            JsonObject user = user(s(b, "account"));
            if (user == null) return d(false, "账号不存在", null);
            JsonObject e = entity(true, "");
            JsonArray first = new JsonArray();
            first.add(bool(user, "_firstLogin") ? 1 : 0);
            e.add("ArrayValue", first);
            e.add("ResultData", obj("Enabled", bool(user, "Enabled")));
            return d(e);
        });
        open(al + "CheckLoginInfo", (r, b, u) -> checkLoginInfo(s(b, "info")));
        open("/api/native/login", (r, b, u) -> {
            JsonObject user = mCheckedLogins.get(s(b, "info"));
            if (user == null) return d(false, "登录信息已失效，请重新登录", null);
            if (!bool(user, "Enabled")) return d(false, "您的账号已经被禁用，请联系管理员解除限制", null);
            String ticket = newToken();
            String token = newToken();
            mSessions.put(ticket, user);
            mSessions.put(token, user);
            user.addProperty("_token", token);
            user.addProperty("LoginLastTime", now());
            user.addProperty("_aesData", newToken());
            JsonObject cookie = obj("meta_tubs_userinfo", ticket, "Auth_UemBoc", token);
            JsonArray ext = new JsonArray();
            for (String name : SESSION_COOKIES) ext.add(obj("name", name, "domain", mData.get("cookieDomain").getAsString()));
            Calendar expires = Calendar.getInstance();
            expires.add(Calendar.WEEK_OF_YEAR, 3);
            JsonObject model = obj("userInfo", profile(user), "cookie", cookie, "cookieExt", ext,
                    "cookieExpiresTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expires.getTime()),
                    "aesData", s(user, "_aesData"));
            Response res = d(true, "登录成功", model);
            res.setCookies.add("meta_tubs_userinfo=" + ticket + "; Path=/");
            res.setCookies.add("Auth_UemBoc=" + token + "; Path=/");
            return res;
        });
        open("/api/native/wx/bind/check", (r, b, u) -> {
            String[] f = decrypt(s(b, "info")).split(",", -1);
            String unionId = URLDecoder.decode(f[0], StandardCharsets.UTF_8);
            JsonObject user = find(users(), "_unionId", unionId);
            // "bind": this WeChat account has no account yet, the app opens the bind screen
            return d(true, user == null || unionId.isEmpty() ? "bind" : "", null);
        });
        open("/api/wechat/select/auth", (r, b, u) -> {
            // Here the OAuth code is only looked up in the seeded wechat list. It is not exchanged
            // with WeChat for the unionId and openId, so only codes listed in data.json succeed.
            JsonObject wx = find(mData.getAsJsonArray("wechat"), "code", r.query.getOrDefault("code", ""));
            if (wx == null) return apiFail("微信授权失败");
            return api(obj("unionId", s(wx, "unionId"), "openId", s(wx, "openId")));
        });
        open("/api/auth/app.login.ticket", (r, b, u) -> {
            String ticket = r.body.trim().replace("\"", "");
            JsonObject user = mSessions.get(ticket);
            if (user == null) return apiFail("票据无效");
            String accessToken = newToken();
            mSessions.put(accessToken, user);
            return api(obj("accessToken", accessToken));
        });
        open(al + "Operate_ModifyPwd", (r, b, u) -> {
            // first-login change, allowed only while the account still has its initial password
            JsonObject user = user(s(b, "account"));
            if (user == null) return d(false, "账号不存在", null);
            if (!bool(user, "_firstLogin")) return d(false, "请通过忘记密码修改", null);
            if (s(b, "pwd").isEmpty()) return d(false, "请输入新密码", null);
            user.addProperty("_pwd", s(b, "pwd"));
            user.addProperty("_firstLogin", false);
            return d(true, "密码修改成功，请重新登录", null);
        });
        open("/Authentication/AuthChangePwd.aspx/Operate_ModifyPwd", (r, b, u) -> {
            JsonObject user = user(s(b, "account"));
            if (user == null) return d(false, "账号不存在", null);
            if (!useSmsCode(s(user, "MobilePhone"), s(b, "verifyCode"))) return d(false, "验证码错误", null);
            if (s(b, "pwd").isEmpty()) return d(false, "请输入新密码", null);
            user.addProperty("_pwd", s(b, "pwd"));
            user.addProperty("_firstLogin", false);
            user.addProperty("_pwdDisabled", false);
            return d(true, "密码修改成功，请重新登录", null);
        });
        on(al + "Operate_IsNeedModifyPwd", (r, b, u) -> d(true, "", obj(
                "isTipModifyPwd", !bool(u, "_pwdDisabled") && weak(s(u, "_pwd")) ? "1" : "0",
                "phone", s(u, "MobilePhone"))));
        on(al + "Operate_ModifyAutoPwd", (r, b, u) -> {
            if (weak(s(b, "pwd"))) return d(false, "密码强度不够", null);
            u.addProperty("_pwd", s(b, "pwd"));
            return d(true, "修改成功", "");
        });
        on(al + "Operate_SetPwdDisabled", (r, b, u) -> {
            u.addProperty("_pwdDisabled", b.has("disable") && b.get("disable").getAsBoolean());
            return d(true, "设置成功", "");
        });
        open(al + "GetCompanyDepartment", (r, b, u) -> {
            JsonObject company = company(s(b, "companyId"));
            if (company == null || !company.has("_departments")) return d(false, "无部门信息", null);
            return d(true, "", company.get("_departments"));
        });
        open(al + "SaveCompanyDepartment_Jrgh", (r, b, u) -> {
            JsonObject user = find(users(), "UserId", s(b, "userId"));
            if (user == null) return d(false, "用户不存在", null);
            if (s(b, "department1").isEmpty()) return d(false, "请选择部门", null);
            String d2 = s(b, "department2");
            user.addProperty("Department", s(b, "department1") + (d2.isEmpty() ? "" : "/" + d2));
            return d(true, "保存成功", null);
        });
        open("/Authentication/CompanySel2.aspx/GetCompanyList", (r, b, u) -> {
            // pageIndex counts pages of 10 shown so far (the app always asks for 2)
            String keyword = s(b, "keyword");
            int shown = Math.max(1, b.has("pageIndex") ? b.get("pageIndex").getAsInt() : 1) * 10;
            JsonArray list = new JsonArray();
            int found = 0;
            for (JsonElement e : mData.getAsJsonArray("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (!s(c, "FullName").contains(keyword) && !s(c, "CompanyName").contains(keyword)) continue;
                if (found++ < shown) list.add(obj("CompanyId", s(c, "CompanyId"), "FullName", s(c, "FullName")));
            }
            return d(true, "", obj("ListData", list, "IsNextPage", found > shown));
        });
        open(al + "UpdateUserCompanyId", (r, b, u) -> {
            JsonObject user = user(s(b, "account"));
            if (user == null || !bool(user, "IsService")) return d(false, "账号无权选择单位", null);
            if (company(s(b, "companyId")) == null) return d(false, "单位不存在", null);
            user.addProperty("CompanyId", s(b, "companyId"));
            return d(true, "", null);
        });
        open(al + "GetCompanySelect", (r, b, u) -> {
            JsonObject user = user(s(b, "account"));
            if (user == null) return d(false, "账号不存在", null);
            JsonArray list = new JsonArray();
            for (JsonElement id : array(user, "_companies")) {
                JsonObject c = company(id.getAsString());
                list.add(obj("CompanyId", s(c, "CompanyId"), "CompanyName", s(c, "CompanyName"),
                        "IsSelect", s(c, "CompanyId").equals(s(user, "CompanyId"))));
            }
            return d(true, "", list);
        });
        open(al + "UpdateUserCompany", (r, b, u) -> {
            JsonObject user = user(s(b, "account"));
            if (user == null) return d(false, "账号不存在", null);
            if (!array(user, "_companies").contains(new JsonPrimitive(s(b, "companyId")))) return d(false, "不能切换到该单位", null);
            user.addProperty("CompanyId", s(b, "companyId"));
            return d(true, "", null);
        });
        on(al + "GetCompanyServiceAgreement", (r, b, u) -> {
            JsonObject e = entity(true, "");
            JsonArray texts = new JsonArray();
            String text = s(company(s(u, "CompanyId")), "_agreement");
            if (!text.isEmpty() && !bool(u, "_agreementConfirmed")) texts.add(text);
            e.add("ArrayValue", texts);
            return d(e);
        });
        on(al + "ConfirmedAgreement", (r, b, u) -> {
            u.addProperty("_agreementConfirmed", true);
            return d(true, "", true);
        });
        on("/api/native/enable", (r, b, u) -> {
            u.addProperty("Enabled", false);
            mSessions.values().removeIf(x -> x == u);
            return d(true, "账号已停用", "");
        });
    }

    private Response checkLoginInfo(String info) throws Exception {
        String[] f;
        try {
            f = decrypt(info).split(",", -1);
        } catch (Exception e) {
            return d(false, "信息校验失败，请重试", null);
        }
        String account = f[0];
        String secret = f.length > 1 ? URLDecoder.decode(f[1], StandardCharsets.UTF_8) : "";
        String type = f.length > 2 ? URLDecoder.decode(f[2], StandardCharsets.UTF_8) : "";
        JsonObject user = user(account);
        switch (type) {
            case "1":
                if (user == null) return d(false, "账号不存在", null);
                if (bool(user, "_pwdDisabled")) return d(false, "该账号已禁用密码登录，请使用验证码登录", null);
                if (!secret.equals(s(user, "_pwd"))) return d(false, "账号或密码错误", null);
                break;
            case "2":
                if (user == null) return d(false, "账号不存在", null);
                if (!useSmsCode(s(user, "MobilePhone"), secret)) return d(false, "验证码错误或已失效", null);
                break;
            case "3":
                if (user == null || s(user, "_aesData").isEmpty() || !secret.equals(s(user, "_aesData"))) return d(false, "登录已失效，请重新登录", null);
                break;
            case "5": {
                // one-tap login: the carrier token stands for a phone number
                JsonElement phone = mData.getAsJsonObject("oneKeyTokens").get(secret);
                user = phone == null ? null : user(phone.getAsString());
                if (user == null) return d(false, "一键登录失败，请使用其他方式登录", null);
                break;
            }
            case "6": {
                // account,pwd|code,6,device,unionId,platform,,bindMode(""|"1" pwd|"2" code),openId
                String unionId = f.length > 4 ? f[4] : "";
                String mode = f.length > 7 ? f[7] : "";
                if (unionId.isEmpty()) return d(false, "微信信息缺失", null);
                if (mode.isEmpty()) {
                    user = find(users(), "_unionId", unionId);
                    if (user == null) return d(false, "微信未绑定账号", null);
                } else {
                    if (user == null) return d(false, "账号不存在", null);
                    boolean ok = "1".equals(mode) ? !bool(user, "_pwdDisabled") && secret.equals(s(user, "_pwd"))
                            : useSmsCode(s(user, "MobilePhone"), secret);
                    if (!ok) return d(false, "1".equals(mode) ? "账号或密码错误" : "验证码错误或已失效", null);
                    user.addProperty("_unionId", unionId);
                    user.addProperty("_openId", f.length > 8 ? f[8] : "");
                }
                break;
            }
            default:
                return d(false, "不支持的登录方式", null);
        }
        if (!bool(user, "Enabled")) return d(false, "您的账号已经被禁用，请联系管理员解除限制", null);
        mCheckedLogins.put(info, user);
        return d(true, "", profile(user));
    }

    // ---------------------------------------------------------------- main tabs, pop-ups, welfare

    private void mainRoutes() {
        on("/default.aspx/GetMainMenu", (r, b, u) -> d(true, "", mData.get("menu")));
        on("/default.aspx/GetUserMessage", (r, b, u) -> {
            String cleared = s(u, "_noticeClearedAt");
            int notices = 0;
            for (JsonObject n : notices(u)) if (s(n, "PublishTime").compareTo(cleared) > 0) notices++;
            int coupons = 0;
            for (JsonElement c : array(u, "_coupons")) if (bool(c.getAsJsonObject(), "_new")) coupons++;
            return d(true, "", obj("noticenewcount", notices, "couponnewcount", coupons));
        });
        on("/Notice/NoticeList.aspx/ClearCount", (r, b, u) -> {
            u.addProperty("_noticeClearedAt", now());
            return d(true, "", "");
        });
        on("/Service/Common.aspx/GetPopupSetting", (r, b, u) -> {
            String page = s(b, "pageUrl").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("popups")) {
                JsonObject p = e.getAsJsonObject();
                String company = s(p, "_companyId");
                if ((company.isEmpty() || company.equals(s(u, "CompanyId"))) && page.contains(s(p, "_pageUrl").toLowerCase())) list.add(pub(p));
            }
            return d(true, "", obj("ListData", list));
        });
        on("/Service/Common.aspx/GetRecordId", (r, b, u) -> {
            if (u.get("RecordId").getAsLong() == 0) {
                long max = 0;
                for (JsonElement e : users()) max = Math.max(max, e.getAsJsonObject().get("RecordId").getAsLong());
                u.addProperty("RecordId", Math.max(max, 1000) + 1);
            }
            return d(true, "", u.get("RecordId"));
        });
        on("/default.aspx/GetblessingInfo", (r, b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(u, "_welfare")) {
                if (!bool(e.getAsJsonObject(), "_received")) list.add(pub(e.getAsJsonObject()));
            }
            JsonObject e = entity(true, "");
            e.add("ArrayValue", list);
            e.add("ExInfo", obj("IsWelfareShow", list.size() > 0, "CompanyName", s(company(s(u, "CompanyId")), "CompanyName"),
                    "UserName", s(u, "UserName")));
            return d(e);
        });
        on("/MyMedal/Detail.aspx/GetMedalInfo", (r, b, u) -> {
            JsonObject w = welfare(u, s(b, "welfareApplyId"));
            if (w == null || !w.has("_medal")) return d(false, "勋章不存在", null);
            return d(true, "", obj("Medal", w.get("_medal")));
        });
        on("/api/user.signature_get", (r, b, u) -> {
            if (!s(inner(b), "userId").equals(s(u, "UserId"))) return apiFail("用户不一致");
            return api(obj("isSignatureReceiveCoupon", bool(company(s(u, "CompanyId")), "_signature") ? 1 : 0,
                    "userSignatureFile", s(u, "_signatureFile"), "userSignatureData", ""));
        });
        on("/api/user.signature_set", (r, b, u) -> {
            JsonObject data = inner(b);
            if (!s(data, "userId").equals(s(u, "UserId"))) return apiFail("用户不一致");
            byte[] png = base64(s(data, "signatureData"));
            if (png.length == 0) return apiFail("签名为空");
            String fileName = "/upload/signature/" + s(u, "UserId") + "_" + System.currentTimeMillis() + ".png";
            mUploads.put(fileName.toLowerCase(), png);
            u.addProperty("_signatureFile", fileName);
            return api(obj("fileName", fileName));
        });
        on("/default.aspx/RecieveWalfare2", (r, b, u) -> {
            JsonObject w = welfare(u, s(b, "welfareApplyId"));
            if (w == null) return d(false, "福利不存在", null);
            if (bool(w, "_received")) return d(false, "福利已领取", null);
            if (bool(company(s(u, "CompanyId")), "_signature")
                    && (s(b, "signatureFileName").isEmpty() || !s(b, "signatureFileName").equals(s(u, "_signatureFile")))) {
                return d(false, "请先签名", null);
            }
            w.addProperty("_received", true);
            JsonObject info = w.getAsJsonObject("list");
            if (w.has("_medal")) {
                JsonObject medal = w.getAsJsonObject("_medal").deepCopy();
                medal.addProperty("WelfareMedalUserId", nextId(array(u, "_medals"), "WelfareMedalUserId"));
                medal.addProperty("IsPopup", false);
                medal.addProperty("ReceivedTime", now());
                array(u, "_medals").add(medal);
            } else {
                array(u, "_coupons").add(obj("CouponId", s(info, "WelfareApplyId"), "couponTypeName", s(w, "_couponTypeName"),
                        "Balance", info.get("Parvalue"), "CouponName", s(w, "_couponName"), "shopRangeName", s(w, "_shopRangeName"),
                        "_expire", s(info, "ExpiredDate"), "_new", true));
            }
            return d(true, "领取成功", null);
        });
    }

    // ---------------------------------------------------------------- service tab

    private void serviceRoutes() {
        on("/Default.aspx/GetModuleToken", (r, b, u) -> {
            JsonObject e = entity(true, "");
            JsonArray tokens = new JsonArray();
            tokens.add(sessionToken(u));
            e.add("ArrayValue", tokens);
            return d(e);
        });
        on("/Default.aspx/GetModuleListByCat", (r, b, u) -> {
            int category = b.has("category") ? b.get("category").getAsInt() : 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject();
                if (category == 0 || m.get("_category").getAsInt() == category) list.add(pub(m));
            }
            return d(true, "", list);
        });
        on("/Default.aspx/GetModuleList", (r, b, u) -> d(true, "", mData.get("banners")));
        on("/MyCenter/EntryService.aspx/GetActivityNoticecount", (r, b, u) -> {
            long count = 0;
            for (JsonObject n : notices(u)) {
                if (n.get("NoticeType").getAsInt() == ACTIVITY_NOTICE_TYPE && !array(u, "_readNotices").contains(n.get("NoticeId"))) count++;
            }
            return d(true, "", count);
        });
        on("/MyCenter/EntryService.aspx/GetWalfareInfoWithCached", (r, b, u) -> d(true, "", mData.get("welfareModule")));
        on("/MyCenter/EntryService.aspx/IsWelfareAuditor", (r, b, u) -> d(true, "", bool(u, "_auditor")));
        on("/Default.aspx/IsGkCompany", (r, b, u) -> {
            JsonObject c = company(s(b, "companyId"));
            return c != null && bool(c, "_gk") ? d(true, "", "1") : d(false, "", null);
        });
        on("/Default.aspx/GetAppInfo", (r, b, u) -> {
            JsonObject c = company(s(b, "companyId"));
            if (c == null) return d(false, "单位不存在", null);
            return d(true, "", obj("AppName", s(c, "_appName"), "AppNameStyle", s(c, "_appNameStyle")));
        });
        on("/Default.aspx/IsMessageRead", (r, b, u) -> {
            boolean unread = false;
            for (JsonElement m : array(u, "_messages")) unread |= !bool(m.getAsJsonObject(), "_read");
            // IsRead true shows the dot on the message icon, i.e. there is something to read
            return d(obj("IsSuccess", true, "IsRead", unread));
        });
        on("/Service/Common.aspx/GetUserMsgNotRead", (r, b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement m : array(u, "_messages")) if (!bool(m.getAsJsonObject(), "_read")) list.add(pub(m.getAsJsonObject()));
            return d(true, "", list);
        });
        on("/Service/Common.aspx/ChangeUserMsgRead", (r, b, u) -> {
            JsonObject m = find(array(u, "_messages"), "MessageId", s(b, "MessageId"));
            if (m == null) return d(false, "消息不存在", null);
            m.addProperty("_read", true);
            return d(true, "", true);
        });
        on("/Default.aspx/GetRecievedMedal_YS", (r, b, u) -> {
            JsonObject e = entity(true, "");
            e.add("ArrayValue", array(u, "_medals"));
            return d(e);
        });
        on("/Default.aspx/RecieveMedal", (r, b, u) -> {
            JsonObject m = find(array(u, "_medals"), "WelfareMedalUserId", s(b, "id"));
            if (m == null) return d(false, "勋章不存在", null);
            if (!s(m, "ReceivedTime").isEmpty()) return d(false, "勋章已领取", null);
            m.addProperty("ReceivedTime", now());
            return d(true, "领取成功", true);
        });
        on("/MyMedal/Detail.aspx/GetMedalUserInfo", (r, b, u) -> {
            JsonObject m = find(array(u, "_medals"), "WelfareMedalUserId", s(b, "WelfareMedalUserId"));
            return m == null ? d(false, "勋章不存在", null) : d(true, "", obj("Medal", m));
        });
        open("/Service/AnonymousService.aspx/VerifyQRCode", (r, b, u) -> {
            JsonObject q = find(mData.getAsJsonArray("qrcodes"), "_scandata", s(b, "scandata"));
            return q == null ? d(false, "无效的二维码", null) : d(true, "", pub(q));
        });
        on("/Authentication/AuthLogin.aspx/QRCodeLogin", (r, b, u) -> {
            // type-1 code: confirms the web sign-in waiting on that code, once
            JsonObject q = find(mData.getAsJsonArray("qrcodes"), "_qrId", s(b, "qrId"));
            if (q == null || q.has("_confirmedBy")) return d(false, "二维码已失效，请刷新后重试", null);
            q.addProperty("_confirmedBy", s(u, "UserId"));
            return d(true, "扫码登录成功", "");
        });
        on("/step/stepindex.aspx/SaveStepData", (r, b, u) -> {
            JsonArray days = JsonParser.parseString(s(b, "stepData")).getAsJsonArray();
            if (!u.has("_steps")) u.add("_steps", new JsonObject());
            for (JsonElement e : days) {
                JsonObject day = e.getAsJsonObject();
                u.getAsJsonObject("_steps").addProperty(s(day, "theDay"), Long.parseLong(s(day, "stepCount")));
            }
            return d(true, "上传成功", "");
        });
        on("/Service/Common.aspx/Wx_OpenConfig_Get", (r, b, u) -> {
            // WeChat JS-SDK signature over the page url
            String nonce = newToken().substring(0, 16);
            long time = System.currentTimeMillis() / 1000;
            String plain = "jsapi_ticket=" + s(mData, "wxJsapiTicket") + "&noncestr=" + nonce + "&timestamp=" + time + "&url=" + s(b, "url");
            StringBuilder sign = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02x", x));
            JsonObject e = entity(true, "");
            e.add("ResultData", obj("appId", s(mData, "wxAppId"), "timestamp", time, "nonceStr", nonce, "signature", sign.toString()));
            return d(e);
        });
    }

    // ---------------------------------------------------------------- activities (ServiceActActivity)

    private void activityRoutes() {
        JsonObject activities = mData.getAsJsonObject("activities");
        on("/api/activity.list", (r, b, u) -> {
            // data: {page (from 1), typeId, statusId}; a missing filter means all
            JsonObject q = inner(b);
            int size = activities.get("_pageSize").getAsInt();
            int page = Math.max(1, q.has("page") ? q.get("page").getAsInt() : 1);
            String now = now();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : activities.getAsJsonArray("list")) {
                JsonObject a = e.getAsJsonObject();
                // status: 0 not started, 1 going on, 2 ended
                int status = now.compareTo(s(a, "_begin")) < 0 ? 0 : now.compareTo(s(a, "_end")) > 0 ? 2 : 1;
                if (q.has("typeId") && q.get("typeId").getAsInt() != a.get("_typeId").getAsInt()) continue;
                if (q.has("statusId") && q.get("statusId").getAsInt() != status) continue;
                all.add(a);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(pub(all.get(i)));
            return api(obj("list", list, "pageTotal", (all.size() + size - 1) / size));
        });
        on("/api/activity.setting", (r, b, u) -> api(activities.get("setting")));
        on("/api/activity.types", (r, b, u) -> api(activities.get("types")));
    }

    // ---------------------------------------------------------------- notices

    private void noticeRoutes() {
        on("/Notice/NoticeList.aspx/loadNotice", (r, b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : notices(u)) if (bool(n, "_banner")) list.add(pub(n));
            return new Response(200, "application/json; charset=utf-8", bytes(obj("d", list.toString())));
        });
        on("/Notice/NoticeList.aspx/loadNews", (r, b, u) -> {
            List<JsonObject> all = noticesOfType(u, b.get("noticeType").getAsInt());
            int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 10;
            int from = (Math.max(1, b.get("pageIndex").getAsInt()) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(pub(all.get(i)));
            return d(true, "", list);
        });
        on("/Notice/Notice.aspx/LoadMore", (r, b, u) -> {
            List<JsonObject> all = noticesOfType(u, b.get("noticeType").getAsInt());
            int size = 10;
            int from = (Math.max(1, b.get("pageIndex").getAsInt()) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                JsonObject n = all.get(i);
                JsonArray content = new JsonArray();
                content.add(obj("Title", "发布", "Text", s(n, "PublishTime").split(" ")[0]));
                content.add(obj("Title", "阅读", "Text", s(n, "AccessCount")));
                list.add(obj("Id", n.get("NoticeId"), "Title", s(n, "Title"), "PublishTime", s(n, "PublishTime"),
                        "Image", s(n, "TitleImageName"), "Content", content));
            }
            return d(true, "", obj("ListData", list, "IsNextPage", from + size < all.size()));
        });
        on("/Notice/NoticeItem.aspx/GetNoticeModel", (r, b, u) -> {
            JsonObject n = notice(u, s(b, "noticeId"));
            return n == null ? d(false, "通知不存在", null) : d(true, "", pub(n));
        });
        on("/Notice/NoticeItem.aspx/GetNoticeFile", (r, b, u) -> {
            JsonObject n = notice(u, s(b, "NoticeId"));
            JsonElement files = n == null ? JsonNull.INSTANCE : array(n, "_files");
            return new Response(200, "application/json; charset=utf-8", bytes(obj("d", files.toString())));
        });
        on("/Notice/NoticeItem.aspx/AddNoticeCount", (r, b, u) -> {
            JsonObject n = notice(u, s(b, "NoticeId"));
            if (n == null) return d(false, "通知不存在", null);
            n.addProperty("AccessCount", n.get("AccessCount").getAsLong() + 1);
            if (!array(u, "_readNotices").contains(n.get("NoticeId"))) array(u, "_readNotices").add(n.get("NoticeId"));
            return d(true, "", null);
        });
    }

    // ---------------------------------------------------------------- home page, mall

    private void homeRoutes() {
        on("/api/user.getconfig", (r, b, u) -> {
            JsonObject c = company(s(u, "CompanyId"));
            return api(obj("shopUrl", s(mData, "shopUrl"), "userId", s(u, "UserId"), "companyId", s(u, "CompanyId"),
                    "projectId", c.get("_projectId"), "defaultProjectId", 100));
        });
        on("/api/company.getitem", (r, b, u) -> {
            JsonObject c = company(s(inner(b), "companyid"));
            if (c == null) return apiFail("单位不存在");
            return api(obj("company", obj("companyId", s(c, "CompanyId"), "companyName", s(c, "CompanyName"), "photoFileName", s(c, "_logo"))));
        });
        on("/api/home.getdata", (r, b, u) -> {
            JsonObject c = company(s(inner(b), "companyid"));
            if (c == null) return apiFail("单位不存在");
            return api(obj("configs", mData.get("home")));
        });
        on("/api/home.getentry_shop", (r, b, u) -> {
            JsonObject data = inner(b);
            String redirect = s(data, "redirectUrl");
            int k = redirect.indexOf("key1=");
            if (k >= 0) {
                // a search from the app: remember the keyword for the user's recent searches
                String key = URLDecoder.decode(redirect.substring(k + 5).split("&")[0], StandardCharsets.UTF_8);
                JsonArray keys = array(u, "_searchKeys");
                keys.remove(new JsonPrimitive(key));
                JsonArray sorted = new JsonArray();
                sorted.add(key);
                for (int i = 0; i < keys.size() && i < 9; i++) sorted.add(keys.get(i));
                u.add("_searchKeys", sorted);
                JsonObject hot = mData.getAsJsonObject("hotSearch");
                hot.addProperty(key, hot.has(key) ? hot.get(key).getAsInt() + 1 : 1);
            }
            JsonObject info = new JsonObject();
            for (String name : new String[]{"userId", "projectId", "shopId", "spbId", "redirectUrl"}) info.addProperty(name, s(data, name));
            info.addProperty("token", sessionToken(u));
            return api(obj("loginUrl", s(mData.getAsJsonObject("entries"), "shop"), "loginInfo", info));
        });
        on("/api/home.getentry_cakess", (r, b, u) -> api(obj("loginUrl", s(mData.getAsJsonObject("entries"), "cake"),
                "loginInfo", obj("userId", s(u, "UserId"), "mobile", s(u, "MobilePhone"), "token", sessionToken(u)).toString())));
        on("/api/home.getentry_tpp", (r, b, u) -> api(obj("loginUrl", s(mData.getAsJsonObject("entries"), "movie"),
                "loginInfo", Base64.getEncoder().encodeToString((s(u, "UserId") + "|" + sessionToken(u)).getBytes(StandardCharsets.UTF_8)))));
        on("/api/home.getentry_fandeng", (r, b, u) -> api(new JsonPrimitive(s(mData.getAsJsonObject("entries"), "fandeng") + "?token=" + sessionToken(u))));
        open("/api/project.getcategorys_hasgoods", (r, b, u) -> {
            JsonObject q = query(r);
            long project = q.has("projectId") ? q.get("projectId").getAsLong() : 100;
            JsonArray list = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (c.get("ProjectId").getAsLong() != project) continue;
                int count = goods(project, c.get("ShopId").getAsLong(), c.get("CatType").getAsInt() == 1 ? c.get("CatId").getAsLong() : 0,
                        c.get("CatType").getAsInt() == 2 ? c.get("CatId").getAsLong() : 0).size();
                c.addProperty("GoodsCount", count);
                if (count > 0) list.add(c);
            }
            return api(obj("categorys", list));
        });
        open("/api/goods.query", (r, b, u) -> {
            JsonObject q = query(r);
            List<JsonObject> all = goods(q.has("ProjectId") ? q.get("ProjectId").getAsLong() : 0, q.has("ShopId") ? q.get("ShopId").getAsLong() : 0,
                    q.has("CatId1") ? q.get("CatId1").getAsLong() : 0, q.has("DefineId2") ? q.get("DefineId2").getAsLong() : 0);
            int size = q.has("PageSize") ? q.get("PageSize").getAsInt() : 20;
            int from = (Math.max(1, q.has("PageIndex") ? q.get("PageIndex").getAsInt() : 1) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(pub(all.get(i)));
            return api(obj("goodsList", list, "goodsTotalCount", all.size()));
        });
        open("/api/goods.getsearchkey_user", (r, b, u) -> {
            JsonObject user = find(users(), "UserId", s(query(r), "userId"));
            return api(user == null ? new JsonArray() : array(user, "_searchKeys"));
        });
        open("/api/goods.getsearchkey_tuijian", (r, b, u) -> api(mData.get("recommendSearch")));
        open("/api/goods.getsearchkey_hot", (r, b, u) -> {
            // the most searched keywords first
            List<Map.Entry<String, JsonElement>> hot = new ArrayList<>(mData.getAsJsonObject("hotSearch").entrySet());
            hot.sort((x, y) -> y.getValue().getAsInt() - x.getValue().getAsInt());
            JsonArray keys = new JsonArray();
            for (int i = 0; i < hot.size() && i < 10; i++) keys.add(hot.get(i).getKey());
            return api(keys);
        });
        open("/api/goods.searchkey_delete", (r, b, u) -> {
            JsonObject user = find(users(), "UserId", s(query(r), "userId"));
            if (user == null) return apiFail("用户不存在");
            int count = array(user, "_searchKeys").size();
            user.add("_searchKeys", new JsonArray());
            return api(new JsonPrimitive(count));
        });
    }

    // ---------------------------------------------------------------- personal center (MyCenterApi)

    private void centerRoutes() {
        on("/MyCenterApi/api/Users/GetUserInfo", (r, b, u) -> center(obj("UserName", s(u, "UserName"), "MobilePhone", s(u, "MobilePhone"),
                "CompanyName", s(company(s(u, "CompanyId")), "CompanyName"), "Department", s(u, "Department"), "PhotoFileName", s(u, "PhotoFileName"))));
        on("/MyCenterApi/api/Users/GetStatisticsInfo", (r, b, u) -> {
            int medals = 0;
            for (JsonElement m : array(u, "_medals")) if (!s(m.getAsJsonObject(), "ReceivedTime").isEmpty()) medals++;
            return center(obj("CouponCount", availableCoupons(u).size(), "MedalCount", medals,
                    "IsPointsEnabeld", bool(company(s(u, "CompanyId")), "_points"), "PointsCount", u.get("_points")));
        });
        on("/MyCenterApi/api/Notices/GetMyNoticeCount", (r, b, u) -> {
            int unread = 0;
            for (JsonElement m : array(u, "_messages")) if (!bool(m.getAsJsonObject(), "_read")) unread++;
            return center(new JsonPrimitive(unread));
        });
        on("/MyCenterApi/api/Notices/GetMyOrderCount", (r, b, u) -> center(u.get("_orders")));
        on("/MyCenterApi/api/Coupon/GetAvailableCouponList", (r, b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : availableCoupons(u)) {
                c.addProperty("_new", false);
                list.add(pub(c));
            }
            return center(obj("Total", list.size(), "List", list));
        });
        on("/MyCenterApi/api/ConsultingCard/GetBadgeNumbers", (r, b, u) -> center(u.get("_consult")));
        on("/MyCenterApi/api/Users/UpLoadPhoto", (r, b, u) -> {
            byte[] image = base64(s(b, "imageBase"));
            if (image.length == 0) return json(200, obj("Code", 0, "Success", false, "Message", "图片为空", "msg", "图片为空"));
            String path = "/upload/photo/" + s(u, "UserId") + "_" + System.currentTimeMillis() + ".jpg";
            mUploads.put(path.toLowerCase(), image);
            u.addProperty("PhotoFileName", path);
            return center(new JsonPrimitive(path));
        });
    }

    // ---------------------------------------------------------------- configs, update, files, push

    private void fileRoutes() {
        for (Map.Entry<String, JsonElement> e : mData.getAsJsonObject("configFiles").entrySet()) {
            JsonElement content = e.getValue();
            open(e.getKey(), (r, b, u) -> json(200, content));
        }
        JsonObject update = mData.getAsJsonObject("appUpdate");
        open(s(update, "_path"), (r, b, u) -> json(200, pub(update)));
        open(URI.create(s(update, "appurl")).getPath(), (r, b, u) -> {
            byte[] apk = Files.readAllBytes(new File(mDir, s(mData, "apkFile")).toPath());
            return new Response(200, "application/vnd.android.package-archive", apk);
        });
        open("/api/app.version.current", (r, b, u) -> api(obj("version", s(update, "version"), "apkPath", s(update, "appurl"),
                "description", s(update, "updateContent"),
                "forceUpdate", newer(s(update, "forceUpdateVersion"), r.query.getOrDefault("packageVersion", "")))));
        open("/api/config.getchchewebfiles", (r, b, u) -> {
            JsonObject q = query(r);
            String since = q.has("lastTime") && !q.get("lastTime").isJsonNull() ? q.get("lastTime").getAsString() : "";
            JsonArray files = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                // web files the app keeps offline, changed since the app's last check
                String ext = s(f, "path").substring(s(f, "path").lastIndexOf('.') + 1).toLowerCase();
                if (!".html.htm.css.js.jpg.png.gif.ttf.svg.".contains("." + ext + ".") || s(f, "modified").compareTo(since) < 0) continue;
                byte[] content = file(s(f, "path"));
                StringBuilder md5 = new StringBuilder();
                for (byte x : MessageDigest.getInstance("MD5").digest(content)) md5.append(String.format("%02X", x));
                files.add(obj("fileUrl", "https://" + r.host + s(f, "path"), "fileMd5", md5.toString(), "fileSize", content.length));
            }
            return api(obj("files", files));
        });
        open("/push-api/push/user/add", (r, b, u) -> {
            String token = r.query.getOrDefault("DeviceToken", "");
            if (token.isEmpty()) return json(200, obj("code", 0, "msg", "DeviceToken不能为空", "data", false));
            mData.getAsJsonObject("pushDevices").add(token, obj("appkey", r.query.getOrDefault("Appkey", ""),
                    "phone", r.query.getOrDefault("MobilePhone", ""), "time", now()));
            return api(new JsonPrimitive(true));
        });
        open("/api/app.common.clientlog", (r, b, u) -> {
            mData.getAsJsonArray("clientLogs").add(r.body);
            return api(new JsonPrimitive(""));
        });
    }

    // ---------------------------------------------------------------- replies

    private static Response json(int status, JsonElement body) {
        return new Response(status, "application/json; charset=utf-8", bytes(body));
    }

    private static byte[] bytes(JsonElement e) {
        return e.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject entity(boolean success, String message) {
        return obj("IsSuccess", success, "Message", message);
    }

    /** .aspx page method: the entity as JSON text in "d". */
    private static Response d(JsonObject entity) {
        return json(200, obj("d", entity.toString()));
    }

    private static Response d(boolean success, String message, Object result) {
        JsonObject e = entity(success, message);
        if (result != null) e.add("ResultData", value(result));
        return d(e);
    }

    /** api/* route: {code, msg, data}. */
    private static Response api(JsonElement data) {
        return json(200, obj("code", 1, "msg", "", "data", data));
    }

    private static Response apiFail(String msg) {
        return json(200, obj("code", 0, "msg", msg));
    }

    /** MyCenterApi route: {Code, Success, Message, Data}. */
    private static Response center(JsonElement data) {
        return json(200, obj("Code", 1, "Success", true, "Message", "", "Data", data));
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray users() {
        return mData.getAsJsonArray("users");
    }

    /** A user by account or phone. */
    private JsonObject user(String account) {
        if (account == null || account.isEmpty()) return null;
        JsonObject u = find(users(), "Account", account);
        return u != null ? u : find(users(), "MobilePhone", account);
    }

    private JsonObject company(String id) {
        return find(mData.getAsJsonArray("companies"), "CompanyId", id);
    }

    private JsonObject sessionUser(Request r) {
        String token = r.query.get("token");
        if (token != null) return mSessions.get(token);
        for (String name : SESSION_COOKIES) {
            JsonObject u = mSessions.get(r.cookies.get(name));
            if (u != null) return u;
        }
        return null;
    }

    /** The user's Auth_UemBoc of the last login, also handed to modules and partner sites. */
    private static String sessionToken(JsonObject user) {
        return s(user, "_token");
    }

    /** Login reply model: the user's public fields plus company name. */
    private JsonObject profile(JsonObject user) {
        JsonObject p = pub(user);
        JsonObject c = company(s(user, "CompanyId"));
        p.addProperty("CompanyName", s(c, "CompanyName"));
        p.addProperty("JrghCompany", s(c, "JrghCompany"));
        return p;
    }

    private boolean useSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(mSmsCodes.get(phone))) return false;
        mSmsCodes.remove(phone);
        return true;
    }

    /** Weak: shorter than 8 or made of one kind of character only. */
    private static boolean weak(String pwd) {
        return pwd.length() < 8 || pwd.matches("\\d+") || pwd.matches("[A-Za-z]+");
    }

    private List<JsonObject> notices(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            String company = s(n, "_companyId");
            if (company.isEmpty() || company.equals(s(user, "CompanyId"))) list.add(n);
        }
        list.sort((x, y) -> s(y, "PublishTime").compareTo(s(x, "PublishTime")));
        return list;
    }

    private List<JsonObject> noticesOfType(JsonObject user, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : notices(user)) if (n.get("NoticeType").getAsInt() == type) list.add(n);
        return list;
    }

    private JsonObject notice(JsonObject user, String id) {
        for (JsonObject n : notices(user)) if (s(n, "NoticeId").equals(id)) return n;
        return null;
    }

    private JsonObject welfare(JsonObject user, String applyId) {
        for (JsonElement e : array(user, "_welfare")) {
            if (s(e.getAsJsonObject().getAsJsonObject("list"), "WelfareApplyId").equals(applyId)) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> availableCoupons(JsonObject user) {
        String today = now().substring(0, 10);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(user, "_coupons")) {
            if (s(e.getAsJsonObject(), "_expire").compareTo(today) >= 0) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Goods of a project (0 any), shop (0 any), category (0 any) and own category (0 any). */
    private List<JsonObject> goods(long project, long shop, long cat, long define) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((project == 0 || g.get("_projectId").getAsLong() == project) && (shop == 0 || g.get("_shopId").getAsLong() == shop)
                    && (cat == 0 || g.get("_catId").getAsLong() == cat) && (define == 0 || g.get("_defineId").getAsLong() == define)) {
                list.add(g);
            }
        }
        return list;
    }

    /** A served file: an upload, or an entry of "files" (text or base64). */
    private byte[] file(String path) {
        byte[] upload = mUploads.get(path.toLowerCase());
        if (upload != null) return upload;
        for (JsonElement e : mData.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            if (!s(f, "path").equalsIgnoreCase(path)) continue;
            return f.has("base64") ? Base64.getDecoder().decode(s(f, "base64")) : s(f, "text").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html; charset=utf-8";
        if (p.endsWith(".css")) return "text/css; charset=utf-8";
        if (p.endsWith(".js")) return "application/javascript; charset=utf-8";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    /** The "data" query parameter (shop and cache-list GETs) as JSON. */
    private static JsonObject query(Request r) {
        String data = r.query.get("data");
        return data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
    }

    /** The body's "data" field, JSON sent as a string. */
    private static JsonObject inner(JsonObject body) {
        String data = s(body, "data");
        return data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
    }

    private String decrypt(String base64) throws Exception {
        if (mKey == null) {
            String pem = Files.readString(new File(mDir, "rsa_private_key.txt").toPath()).replaceAll("-----[A-Z ]+-----|\\s", "");
            mKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        }
        byte[] data = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, mKey);
        int block = (mKey.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        return out.toString(StandardCharsets.UTF_8);
    }

    private String newToken() {
        byte[] b = new byte[16];
        mRandom.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Version a is higher than b, compared part by part. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static long nextId(JsonArray list, String key) {
        long max = 0;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get(key).getAsLong());
        return max + 1;
    }

    private static byte[] base64(String s) {
        int comma = s.indexOf("base64,");
        try {
            return Base64.getMimeDecoder().decode(comma >= 0 ? s.substring(comma + 7) : s);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        if (list == null || value == null) return null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** Copy without the server-only fields (names starting with "_"). */
    private static JsonObject pub(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        return copy;
    }

    private static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    private static JsonElement value(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], value(keyValues[i + 1]));
        return o;
    }
}
