package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds a record of app and system details, encrypts it with AES in CBC mode and returns it as
 * upper-case hex.
 */
public class TextGenerator {

    private Boolean silentMode = Boolean.FALSE;

    public TextGenerator() {
        this(Boolean.FALSE);
    }

    public TextGenerator(Boolean silentMode) {
        this.silentMode = silentMode;
    }

    public String getText(String key) {

        String value = "";

        // Fields are joined by ":|:" and empty fields still emit the separator. Every value
        // therefore keeps its position, and field order is part of the format.
        value = FMWPDView.getAppVersion() + ":|:"; // Version of the app
        value += System.getProperty("os.name") + " " + System.getProperty("os.version") + ":|:"; // Operating system
        value += Runtime.getRuntime().availableProcessors() + ":|:"; // Number of processors available
        value += ":|:"; // empty field
        // Integer division: 8589934592 bytes become 8192.
        value += PhysicalMemory.getPhysicalMemory() / 1024 / 1024 + ":|:"; // physical memory, bytes converted to megabytes
        value += System.getProperty("java.version") + ":|:"; // Virtual machine version
        value += System.getProperty("user.language") + ":|:"; // user.language
        value += System.getProperty("user.name") + ":|:"; // user name
        value += ":|:"; // empty field
        value += "false:|:";
        value += ":|:"; // empty field
        value += "Free:|:";
        value += ":|:"; // empty field
        value += ":|:"; // empty field
        value += FMWPDView.getSystemMetrics() + ":|:"; // System metrics
        value += FMWPDView.getThemeDisplayName() + ":|:"; // Theme display name
        value += silentMode.toString() + ":|:"; // Silent mode: true or false
        // With NoPadding the UTF-8 byte length of the whole text must be a multiple of the 16-byte
        // AES block.
        value += "                "; // padding to complete the last cipher block

        // values are encrypted with AES, the given key is used as IV
        ByteArrayInputStream InputValue = null;
        ByteArrayOutputStream OutputValue = null;

        Cipher cipher;
        CipherInputStream cis;
        byte[] buffer = new byte[8]; // read buffer
        int count;
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding"); // NoPadding Mode!
            // The security code's bytes must number 16, 24 or 32 to form an AES key.
            SecretKeySpec keySpec = new SecretKeySpec(FMWPDView.getProductSecurityCode().getBytes(), "AES");
            // The IV must be exactly 16 bytes. A key from generateKey is 16 alphanumeric
            // characters of one byte each.
            IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            InputValue = new ByteArrayInputStream(value.getBytes("UTF-8"));
            cis = new CipherInputStream(InputValue, cipher);
            OutputValue = new ByteArrayOutputStream();

            while ((count = cis.read(buffer)) != -1) {
                OutputValue.write(buffer, 0, count);
            }
            OutputValue.flush();
            OutputValue.close();
            cis.close();
            InputValue.close();
        } catch (Exception ex) {
        }
        // Each cipher byte becomes two hex digits, so every 16-byte block gives 32 characters.
        byte[] OutputValueBytes = OutputValue.toByteArray();
        return getHexString(OutputValueBytes).toUpperCase();
    }

    /**
     * Draws 16 characters from the 62-letter alphanumeric alphabet with SecureRandom. The result
     * has the length getText needs for its IV.
     */
    public String generateKey() {

        String base = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"; // The alphabet
        StringBuilder value = new StringBuilder();
        int length = 16; // The key length
        Random rand = new SecureRandom();
        while (value.length() < length) {
            value.append(base.charAt(rand.nextInt(base.length())));
        }
        return value.toString();
    }

    private String getHexString(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xFF maps negative bytes to 0..255. Adding 0x100 forces three hex digits, so
            // substring(1) keeps a leading zero: 0x0A gives "10a" then "0a", and 0xFF gives "1ff"
            // then "ff".
            result += Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
        }
        return result;
    }
}
