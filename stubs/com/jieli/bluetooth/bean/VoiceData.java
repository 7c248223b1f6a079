// Stand-in for the maker's Bluetooth SDK class VoiceData (voice stream data); the stand-in devices send none.
package com.jieli.bluetooth.bean;

public class VoiceData {
}
