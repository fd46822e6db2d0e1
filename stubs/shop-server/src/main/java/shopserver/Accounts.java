/*
 * Part of the stand-in for the shop backend (ApiUrls.BASE_URL), which cannot be reached here: the
 * user paths (sign-up with OTP, login, social login, profile, passwords, logout) and the user's
 * wallet, notifications and rating, all kept in memory.
 */
package shopserver;

import java.util.ArrayList;

import static shopserver.Shop.fail;
import static shopserver.Shop.m;
import static shopserver.Shop.ok;
import static shopserver.Shop.reply;

final class Accounts {

    private final Shop shop;

    Accounts(Shop shop) {
        this.shop = shop;
    }

    /** Keeps an unverified user (a repeat for an unverified number replaces it) and issues an OTP. */
    Object userRegister(ShopServer.Req r) {
        String mobile = r.get("mobile_number");
        if (mobile.isEmpty() || r.get("password").isEmpty()) return fail("Please enter mobile number and password");
        Shop.User u = shop.byMobile(mobile);
        if (u != null && u.verified) return fail("Mobile number already registered");
        String referral = r.get("referral_code");
        if (!referral.isEmpty() && shop.byReferral(referral) == null) return fail("Invalid referral code");
        if (u == null) {
            u = shop.newUser(r.get("first_name"));
            u.mobile = mobile;
        }
        u.first_name = r.get("first_name");
        u.last_name = r.get("last_name");
        u.email = r.get("email");
        u.password = r.get("password");
        u.referred_by = referral;
        u.otp = shop.otp(mobile);
        return ok("OTP sent to your mobile number", "data", m("otp", Integer.parseInt(u.otp)));
    }

    Object verifyMobile(ShopServer.Req r) {
        Shop.User u = shop.byMobile(r.get("mobile"));
        if (u == null) return fail("Mobile number not registered");
        if (u.verified) return fail("Mobile number already verified");
        if (u.otp == null || !u.otp.equals(r.get("otp"))) return fail("Invalid OTP");
        u.verified = true;
        u.otp = null;
        welcome(u);
        Shop.User referrer = u.referred_by == null || u.referred_by.isEmpty() ? null : shop.byReferral(u.referred_by);
        if (referrer != null) {
            shop.credit(referrer, shop.seed.referral_bonus, "REFERRAL", "Referral bonus for inviting " + u.first_name);
        }
        return reply(110, "Mobile number verified successfully");
    }

    Object login(ShopServer.Req r) {
        Shop.User u = shop.byMobile(r.get("mobile"));
        if (u == null || u.password == null || !u.password.equals(r.get("password"))) {
            return fail("Invalid mobile number or password");
        }
        if (!u.verified) return fail("Please verify your mobile number first");
        u.active = true;
        return loginReply(u, "Login successful");
    }

    /** Finds the user by sign-in type and social id, or creates a verified one. */
    Object socialLogin(ShopServer.Req r) {
        String type = r.get("type");
        String socialId = r.get("social_id");
        if (socialId.isEmpty() || !(type.equals("google") || type.equals("facebook"))) return fail("Social login failed");
        Shop.User u = null;
        for (Shop.User each : shop.users.values()) {
            if (type.equals(each.social_type) && socialId.equals(each.social_id)) u = each;
        }
        if (u == null) {
            u = shop.newUser(r.get("first_name"));
            u.social_type = type;
            u.social_id = socialId;
            u.first_name = r.get("first_name");
            u.last_name = r.get("last_name");
            u.email = r.get("email");
            u.profile_picture = r.get("profile_picture");
            u.verified = true;
            welcome(u);
        }
        u.active = true;
        return loginReply(u, "Login successful");
    }

    Object updateProfile(ShopServer.Req r) {
        Shop.User u = r.user;
        String mobile = r.get("mobile_number");
        if (r.get("first_name").isEmpty() || mobile.isEmpty()) return fail("Please enter first name and mobile number");
        Shop.User other = shop.byMobile(mobile);
        if (other != null && other != u) return fail("Mobile number already registered");
        u.first_name = r.get("first_name");
        u.last_name = r.get("last_name");
        u.mobile = mobile;
        return loginReply(u, "Profile updated successfully");
    }

    /** Keeps the uploaded picture in memory and serves it at <server>/uploads/<name>. */
    Object changeProfilePic(ShopServer.Req r) {
        Shop.User u = r.user;
        byte[] data = r.files.get("profile_picture");
        if (data == null || data.length == 0) return fail("Please choose a profile picture");
        String fileName = r.fileNames.get("profile_picture");
        int dot = fileName.lastIndexOf('.');
        String name = "user" + u.id + "_" + (shop.uploads.size() + 1) + (dot >= 0 ? fileName.substring(dot) : ".jpg");
        shop.uploads.put(name, data);
        u.profile_picture = shop.root + "uploads/" + name;
        return loginReply(u, "Profile picture updated successfully");
    }

    Object changePassword(ShopServer.Req r) {
        Shop.User u = r.user;
        if (u.password == null || !u.password.equals(r.get("password"))) return fail("Old password is incorrect");
        if (r.get("new_password").isEmpty()) return fail("Please enter a new password");
        u.password = r.get("new_password");
        return ok("Password changed successfully, please log in again");
    }

    Object forgotPassword(ShopServer.Req r) {
        Shop.User u = shop.byMobile(r.get("mobile"));
        if (u == null || !u.verified) return fail("Mobile number not registered");
        u.otp = shop.otp(u.mobile);
        return ok("OTP sent to your mobile number", "user_id", u.id);
    }

    Object resetPassword(ShopServer.Req r) {
        Shop.User u = shop.users.get(r.get("user_id"));
        if (u == null) return fail("User not found");
        if (u.otp == null || !u.otp.equals(r.get("otp"))) return fail("Invalid OTP");
        if (r.get("password").isEmpty()) return fail("Please enter a new password");
        u.password = r.get("password");
        u.otp = null;
        return reply(130, "Password reset successfully, please log in");
    }

    Object logout(ShopServer.Req r) {
        r.user.active = false;
        return ok("Logged out successfully");
    }

    Object getUserWallet(ShopServer.Req r) {
        return ok("Wallet details", "currency", shop.seed.currency, "balance", r.user.wallet,
                "data", new ArrayList<>(r.user.history));
    }

    Object getNotifications(ShopServer.Req r) {
        if (r.user.notifications.isEmpty()) return fail("No notifications yet", "data", new ArrayList<>());
        return ok("Notifications", "data", new ArrayList<>(r.user.notifications));
    }

    Object submitRating(ShopServer.Req r) {
        float rate;
        try {
            rate = Float.parseFloat(r.get("rate"));
        } catch (NumberFormatException e) {
            rate = 0;
        }
        if (rate <= 0 || rate > 5) return fail("Please give a rating from 0.5 to 5");
        r.user.rating = r.get("rate");
        return ok("Thank you for rating us");
    }

    private Object loginReply(Shop.User u, String message) {
        return ok(message, "refer_msg", shop.referMsg(u), "data", shop.userRow(u));
    }

    private void welcome(Shop.User u) {
        shop.credit(u, shop.seed.welcome_credit, "WELCOME", "Welcome credit");
        shop.notify(u, "logo", "Welcome", "Welcome " + u.first_name + "! " + shop.seed.currency
                + shop.seed.welcome_credit + " has been added to your wallet.");
    }
}
