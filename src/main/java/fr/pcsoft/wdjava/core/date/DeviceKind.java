package fr.pcsoft.wdjava.core.date;

/**
 * Genres d'appareil reconnus par {@link DeviceInfo#isDeviceKind(DeviceKind)}.
 */
public enum DeviceKind
{
	PHONE, TABLET, ANDROID_TV, CHROME_OS
}
