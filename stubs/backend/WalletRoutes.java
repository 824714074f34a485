/*
 * Part of the back-end stand-in (see BackendServer): the wallet history, withdrawals, deposits,
 * point transfers between users, and the saved UPI numbers and bank account.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class WalletRoutes {

    static void register(BackendServer server) {
        server.endpoints.put("kalyanwalletHistorymilan.php", request -> history(server, request));
        server.endpoints.put("signupaccountDetail.php", request -> accounts(server, request));
        server.endpoints.put("kalyanmilanPaytmNoupdate.php", request -> saveUpi(server, request, "paytmNo"));
        server.endpoints.put("kalyanmilanphonePayNoupdate.php", request -> saveUpi(server, request, "phonepayNo"));
        server.endpoints.put("milankalyanGooglePayNoupdate.php", request -> saveUpi(server, request, "googlepayNo"));
        server.endpoints.put("milankalyanAccountDetailupdate.php", request -> saveBank(server, request));
        server.endpoints.put("milankalyanwithdrawPoint.php", request -> withdraw(server, request));
        server.endpoints.put("kalyanmilanUPIList.php", request -> upiList(server, request));
        server.endpoints.put("kalyanmilanaddFundPoint.php", request -> addFund(server, request));
        server.endpoints.put("TransferPointcheckkalyanmilan.php", request -> checkTransfer(server, request));
        server.endpoints.put("Pointtransfer.php", request -> transfer(server, request));
    }

    static int setting(BackendServer server, String name) {
        return Integer.parseInt(String.valueOf(server.settings.get(name)));
    }

    /** The whole number in the field, or -1 when it is not one. */
    static int number(BackendServer.Request request, String name) {
        return request.get(name).matches("\\d{1,9}") ? Integer.parseInt(request.get(name)) : -1;
    }

    static Map<String, Object> history(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.session(request.get("userId"));
        if (user == null || user.wallet.isEmpty()) {
            return BackendServer.reply(false, "History Not Found");
        }
        Map<String, Object> out = BackendServer.reply(true, "Wallet history");
        out.put("walletList", user.wallet);
        return out;
    }

    /** Both getAccountDetail and bankdetails: the saved UPI numbers and the bank account. */
    static Map<String, Object> accounts(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.session(request.get("userId"));
        if (user == null) {
            return BackendServer.reply(false, "Session ended");
        }
        Map<String, Object> out = BackendServer.reply(true, "Account details");
        out.put("paytmNo", user.paytmNo);
        out.put("phonepayNo", user.phonepayNo);
        out.put("googlepayNo", user.googlepayNo);
        out.put("accountHolderName", user.accountHolderName);
        out.put("accountNumber", user.accountNumber);
        out.put("ifscCode", user.ifscCode);
        out.put("bankName", user.bankName);
        return out;
    }

    static Map<String, Object> saveUpi(BackendServer server, BackendServer.Request request, String field) {
        BackendServer.User user = server.session(request.get("userId"));
        String number = request.get(field);
        if (user == null || !number.matches("\\d{10}")) {
            return BackendServer.reply(false, "Please enter a 10 digit number");
        }
        if (field.equals("paytmNo")) {
            user.paytmNo = number;
        } else if (field.equals("phonepayNo")) {
            user.phonepayNo = number;
        } else {
            user.googlepayNo = number;
        }
        return BackendServer.reply(true, "Number saved");
    }

    static Map<String, Object> saveBank(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.session(request.get("userId"));
        if (user == null || request.get("accountHolderName").isEmpty() || request.get("accountNumber").isEmpty()
                || request.get("ifscCode").isEmpty() || request.get("bankName").isEmpty()) {
            return BackendServer.reply(false, "Please fill in all the bank details");
        }
        user.accountHolderName = request.get("accountHolderName");
        user.accountNumber = request.get("accountNumber");
        user.ifscCode = request.get("ifscCode");
        user.bankName = request.get("bankName");
        return BackendServer.reply(true, "Bank details saved");
    }

    /** Debits the amount to a saved method, within the withdrawal limits, hours and balance. */
    static Map<String, Object> withdraw(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.session(request.get("userId"));
        int amount = number(request, "amount");
        String method = request.get("method");
        String number = user == null ? "" : method.equals("payTm") ? user.paytmNo
                : method.equals("phonePe") ? user.phonepayNo : method.equals("googlePay") ? user.googlepayNo : "";
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        if (user == null || number.isEmpty()) {
            return BackendServer.reply(false, "Please add a payment method");
        }
        if (now.compareTo(String.valueOf(server.settings.get("withdrawOpenTime"))) < 0
                || now.compareTo(String.valueOf(server.settings.get("withdrawCloseTime"))) > 0) {
            return BackendServer.reply(false, "Withdrawal is closed now");
        }
        if (amount < setting(server, "minWithdrawal") || amount > setting(server, "maxWithdrawal")) {
            return BackendServer.reply(false, "Amount is outside the withdrawal limits");
        }
        if (amount > user.balance) {
            return BackendServer.reply(false, "Insufficient balance");
        }
        String label = method.equals("payTm") ? "PayTm" : method.equals("phonePe") ? "PhonePe" : "GooglePay";
        server.move(user, -amount, "Fund Withdrawal By " + label + " (" + number + ")");
        return BackendServer.reply(true, "Withdrawal request submitted");
    }

    static Map<String, Object> upiList(BackendServer server, BackendServer.Request request) {
        if (server.session(request.get("userId")) == null) {
            return BackendServer.reply(false, "Session ended");
        }
        Map<String, Object> out = BackendServer.reply(true, "UPI list");
        out.put("upiId", server.upiId);
        out.put("upiName", "Brisarel");
        return out;
    }

    /** Credits a deposit that a UPI app has paid (it carries the app's transaction id). */
    static Map<String, Object> addFund(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.session(request.get("userId"));
        int amount = number(request, "amount");
        if (user == null || request.get("txn_id").isEmpty()) {
            return BackendServer.reply(false, "Payment not found");
        }
        if (amount < setting(server, "minDeposite") || amount > setting(server, "maxDeposite")) {
            return BackendServer.reply(false, "Amount is outside the deposit limits");
        }
        server.move(user, amount, "Fund added by " + request.get("getwayType") + " (" + request.get("orderId") + ")");
        return BackendServer.reply(true, amount + " points added to your wallet");
    }

    /** The registered user with this mobile, other than the sender, or null. */
    static BackendServer.User receiver(BackendServer server, BackendServer.User sender, String mobile) {
        BackendServer.User user = server.byMobile(mobile);
        return sender == null || user == null || user == sender || !user.verified ? null : user;
    }

    static Map<String, Object> checkTransfer(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = receiver(server, server.session(request.get("userId")), request.get("mobile"));
        if (user == null) {
            return BackendServer.reply(false, "No other user has this mobile number");
        }
        Map<String, Object> out = BackendServer.reply(true, "Receiver found");
        out.put("name", user.name);
        out.put("transferUserId", user.userId);
        return out;
    }

    static Map<String, Object> transfer(BackendServer server, BackendServer.Request request) {
        BackendServer.User sender = server.session(request.get("userId"));
        BackendServer.User user = server.users.get(request.get("transferUserId"));
        user = user == null ? null : receiver(server, sender, user.mobile);
        int points = number(request, "point");
        if (!"1".equals(String.valueOf(server.settings.get("transferStatus")))) {
            return BackendServer.reply(false, "Transfers are closed now");
        }
        if (user == null) {
            return BackendServer.reply(false, "No other user has this id");
        }
        if (points < setting(server, "min_transfer") || points > setting(server, "maxTransfer")) {
            return BackendServer.reply(false, "Points are outside the transfer limits");
        }
        if (points > sender.balance) {
            return BackendServer.reply(false, "Insufficient balance");
        }
        server.move(sender, -points, "Points transferred to " + user.name + " (" + user.mobile + ")");
        server.move(user, points, "Points received from " + sender.name + " (" + sender.mobile + ")");
        return BackendServer.reply(true, points + " points transferred to " + user.name);
    }
}
