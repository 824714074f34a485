/*
 * Part of the back-end stand-in (see BackendServer): sign-up, OTP, login, passwords, the session
 * check and the support numbers.
 */
package backend;

import java.util.Map;

class AccountRoutes {

    static void register(BackendServer server) {
        server.endpoints.put("contactInfomilankalyan.php", request -> contacts(server));
        server.endpoints.put("kalyanmilancontactDetail.php", request -> contacts(server));
        server.endpoints.put("Accountsignup.php", request -> signup(server, request));
        server.endpoints.put("LoginOtpcheckkalyanmilan.php", request -> checkOtp(server, request));
        server.endpoints.put("KMAccountlogin.php", request -> login(server, request));
        server.endpoints.put("Passwordforgot.php", request -> forgot(server, request));
        server.endpoints.put("updatePasswordmilankalyan.php", request -> changePassword(server, request));
        server.endpoints.put("Logincheckkalyanmilan.php", request -> checkSession(server, request));
    }

    static Map<String, Object> contacts(BackendServer server) {
        Map<String, Object> out = BackendServer.reply(true, "Contact details");
        out.put("mobile1", server.supportMobile);
        out.put("whatsappMobile", server.supportWhatsapp);
        return out;
    }

    /** Registers the user, or renews an unverified one, and sends an OTP to the mobile. */
    static Map<String, Object> signup(BackendServer server, BackendServer.Request request) {
        String mobile = request.get("mobile");
        BackendServer.User user = server.byMobile(mobile);
        if (user != null && user.verified) {
            return BackendServer.reply(false, "This mobile number is already registered");
        }
        if (mobile.length() != 10 || request.get("password").isEmpty()) {
            return BackendServer.reply(false, "Please give a 10 digit mobile number and a password");
        }
        if (user != null) {
            server.users.remove(user.userId);
        }
        user = server.addUser(request.get("name"), mobile, request.get("email"), request.get("password"), request.get("mpin"));
        user.otp = server.newOtp();
        Map<String, Object> out = BackendServer.reply(true, "OTP sent to " + mobile);
        out.put("mobile", mobile);
        out.put("otp", user.otp);
        return out;
    }

    static Map<String, Object> checkOtp(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.byMobile(request.get("mobile"));
        if (user == null || user.otp.isEmpty() || !user.otp.equals(request.get("otp"))) {
            return BackendServer.reply(false, "Invalid OTP");
        }
        user.verified = true;
        user.active = true;
        user.otp = "";
        return withUser(BackendServer.reply(true, "Mobile number verified"), user);
    }

    static Map<String, Object> login(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.byMobile(request.get("mobile"));
        if (user == null || !user.password.equals(request.get("password"))) {
            return BackendServer.reply(false, "Invalid mobile number or password");
        }
        if (!user.verified) {
            return BackendServer.reply(false, "Please verify your mobile number first");
        }
        user.active = true;
        return withUser(BackendServer.reply(true, "Login successful"), user);
    }

    static Map<String, Object> forgot(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.byMobile(request.get("mobile"));
        if (user == null) {
            return BackendServer.reply(false, "This mobile number is not registered");
        }
        user.otp = server.newOtp();
        Map<String, Object> out = BackendServer.reply(true, "OTP sent to " + user.mobile);
        out.put("otp", user.otp);
        return out;
    }

    static Map<String, Object> changePassword(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.byMobile(request.get("mobile"));
        if (user == null || request.get("password").isEmpty()) {
            return BackendServer.reply(false, "Password not changed");
        }
        user.password = request.get("password");
        Map<String, Object> out = BackendServer.reply(true, "Password changed");
        out.put("mobile", user.mobile);
        return out;
    }

    static Map<String, Object> checkSession(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.session(request.get("userId"));
        if (user == null) {
            return BackendServer.reply(false, "Session ended");
        }
        Map<String, Object> out = BackendServer.reply(true, "Session active");
        out.putAll(server.settings);
        out.put("balanceAvailable", user.balance);
        return out;
    }

    static Map<String, Object> withUser(Map<String, Object> out, BackendServer.User user) {
        out.put("userId", user.userId);
        out.put("name", user.name);
        out.put("mobile", user.mobile);
        out.put("email", user.email);
        out.put("mpin", user.mpin);
        return out;
    }
}
