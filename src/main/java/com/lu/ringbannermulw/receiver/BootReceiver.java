package com.lu.ringbannermulw.receiver;

/**
 * The ringtone section registers and releases the app's boot receiver (the launcher's, which
 * registers for push again after a boot) as its screen starts and ends.
 */
public class BootReceiver extends com.lu.barcodescannerbanner.receiver.BootReceiver {
}
