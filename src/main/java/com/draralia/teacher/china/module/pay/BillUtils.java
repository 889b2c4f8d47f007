package com.draralia.teacher.china.module.pay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Bill numbers for the payment requests: the time to the millisecond plus three random digits,
 * 20 digits in all, so each QR code or scan request gets its own number.
 */
public class BillUtils {

    private static final Random RANDOM = new Random();

    public static String genBillNum() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + String.format(Locale.US, "%03d", RANDOM.nextInt(1000));
    }
}
