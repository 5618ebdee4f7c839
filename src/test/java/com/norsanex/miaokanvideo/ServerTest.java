/*
 * Runs StubServer over real HTTP and checks its refusals: a wrong verification code, a second code
 * request, a failed login, and a withdrawal larger than the balance. One server is started before
 * the class's tests and stopped after them, so all three tests share its state. get and post send
 * one request each. read keeps only the errorcode field of the JSON reply, so each assertion
 * compares codes such as 00000:ok, 00000:failed or 10004.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubserver.StubServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The server replacement's refusals, on a fresh server of its own.
 */
public class ServerTest {
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void verificationCodeIsCheckedAndNotReissuedWithinAMinute() throws IOException {
        assertEquals("00000:ok", get("User/Verification?phoneNum=13900000009&stype=0"));
        String code = server.backend().verificationCode("13900000009", 0);
        // Picks a code that differs from the issued one, so the failing check cannot pass by
        // chance.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("00000:failed", get("User/CheckVerificationCode?tel=13900000009&stype=0&code=" + wrong));
        assertEquals("00000:ok", get("User/CheckVerificationCode?tel=13900000009&stype=0&code=" + code));
        // A second request for the same phone and stype right after the first is refused with
        // 10013 and gets no new code.
        assertEquals("10013", get("User/Verification?phoneNum=13900000009&stype=0"));
        // 13800000001, the phone that logs in successfully in the login test, gets 10003 here
        // instead of a code.
        assertEquals("10003", get("User/Verification?phoneNum=13800000001&stype=0"));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUnknownPhone() throws IOException {
        // This is the pwd value the server accepts for 13800000001. The next assertion changes
        // only its first character to make a wrong one.
        String right = "597ca0066967bf8786404c9cbd1d5429";
        assertEquals("00000:ok", get("User/LoginByPhone?tel=13800000001&pwd=" + right));
        assertEquals("10004", get("User/LoginByPhone?tel=13800000001&pwd=0" + right.substring(1)));
        // An unknown phone with the right pwd gets the same 10004 as a wrong password.
        assertEquals("10004", get("User/LoginByPhone?tel=13900000000&pwd=" + right));
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsRefusedPastIt() throws IOException {
        // The amount comes last in the form, so each call below can append its own value.
        String form = "uidx=10&alipayAccount=demo%40example.com&alipayTrueName=Demo&withDrawMoney=";
        // User 10 is seeded at 50.0, as WalletTest's seed says, so 51 is more than the balance.
        // Then 20 succeeds and leaves 30, so 40 is refused.
        assertEquals("00000:failed", post("work/WithDrawMoney", form + "51"));
        assertEquals("00000:ok", post("work/WithDrawMoney", form + "20"));
        assertEquals("00000:failed", post("work/WithDrawMoney", form + "40"));
    }

    private static String get(String path) throws IOException {
        return read((HttpURLConnection) new URL(server.url() + path).openConnection());
    }

    private static String post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and the stream closed before read asks for the response.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    /** The reply's errorcode. */
    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // HttpURLConnection's getInputStream throws on an HTTP error status. A refusal must
            // therefore arrive as a JSON errorcode with a success status, or the test fails with
            // an IOException instead.
            return new JsonParser().parse(in).getAsJsonObject().get("errorcode").getAsString();
        }
    }
}
