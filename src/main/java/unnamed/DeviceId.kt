/*
 * Produces a stable device identifier and reads hardware details about the device. getUdid returns
 * one cached identifier. It is loaded from KeyValueStore, or on first use it is built by
 * generateUdid from the Android ID (tag "2") or from a random UUID (tag "9") and written back
 * through saveUdid. The MAC lookup tries the wlan0 interface first, then the interface owning the
 * first non-loopback IPv4 address, then WifiManager connection info, and takes the first result
 * that isUsableAddress accepts. Each source catches its own exceptions and falls back to
 * 02:00:00:00:00:00.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.RequiresPermission
import com.evravio.enterprise.qxcxx.app.MyApplication
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.UUID

object DeviceId {
    private const val UDID_KEY = "KEY_UDID"
    @Volatile
    private var cachedUdid: String? = null
    @get:SuppressLint("MissingPermission", "HardwareIds")
    val deviceId: String
        get() = getUdid("", true)

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getUdid(prefix: String, saveCache: Boolean): String {
        // Even with saveCache false, generateUdid goes through saveUdid, so it still overwrites
        // cachedUdid and the stored KEY_UDID value on every call.
        if (!saveCache) return generateUdid(prefix)
        if (cachedUdid == null) {
            synchronized(this) {
                // The second check under the lock stops two threads that both saw null from each
                // generating and storing a different random id.
                if (cachedUdid == null) {
                    val udid = KeyValueStore.getMmkvString(UDID_KEY)
                    // A stored value takes priority over the prefix argument, so a prefix only
                    // shapes the id the first time one is generated.
                    cachedUdid = if (AppUtils.isNotEmptyOrNull(udid)) {
                        udid!!
                    } else {
                        generateUdid(prefix)
                    }
                }
            }
        }
        return cachedUdid!!
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        val androidID = Settings.Secure.getString(
            MyApplication.context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // This constant is handled the same as a missing value, and both give an empty string so
        // that generateUdid falls back to a random id.
        return if ("9774d56d682e549c" == androidID || androidID == null) {
            ""
        } else {
            androidID
        }
    }

    private fun generateUdid(prefix: String): String {
        try {
            val androidId: String = getAndroidId()
            // For example, prefix "a" gives "a2" followed by 32 hex digits when an Android ID
            // exists, otherwise "a9" followed by random hex.
            return if (!TextUtils.isEmpty(androidId)) {
                saveUdid(prefix + "2", androidId)
            } else saveUdid(prefix + "9", "")
        } catch (e: Exception) {
        }
        return saveUdid(prefix + "9", "")
    }

    private fun saveUdid(tag: String, androidId: String): String {
        // nameUUIDFromBytes is name-based, so the same Android ID always yields the same
        // 32-character id, while the random branch differs on every call.
        val udid =
            tag + if (androidId.isEmpty()) UUID.randomUUID().toString()
                .replace("-", "") else UUID.nameUUIDFromBytes(androidId.toByteArray())
                .toString().replace("-", "")
        cachedUdid = udid
        KeyValueStore.setMmkv(
            UDID_KEY,
            udid
        )
        return udid
    }

    val macAddress: String
        @RequiresPermission(
            allOf = [Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE]
        )
        get() {
            val allMac = getMacAddressExcept()
            return if (allMac.isNotEmpty()) allMac else ""
        }

    /**
     * 获取手机型号
     */
    val deviceModel: String
        get() {
            val model = Build.MODEL
            return if (null != model) {
                // Removes all whitespace, including spaces inside the name, so " Pixel 7 " becomes
                // "Pixel7".
                model.trim().replace(Regex("\\s*"), "")
            } else ""
        }

    val deviceManufacturer: String
        get() = Build.MANUFACTURER

    private val wlan0Mac: String
        get() {
            try {
                val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaces.hasMoreElements()) {
                    val nif = networkInterfaces.nextElement()
                    // Only the interface named wlan0, compared case-insensitively, is read, and
                    // every other interface is skipped.
                    if (nif == null || !nif.name.equals("wlan0", ignoreCase = true)) continue
                    val macBytes = nif.hardwareAddress
                    if (macBytes != null && macBytes.isNotEmpty()) {
                        val sb = StringBuilder()
                        for (b in macBytes) {
                            // Each byte becomes two lowercase hex digits plus a colon, and the
                            // trailing colon is then removed, so six bytes give a form like
                            // aa:bb:cc:dd:ee:ff.
                            sb.append(String.format("%02x:", b))
                        }
                        sb.deleteCharAt(sb.length - 1)
                        return sb.toString()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Reached when there is no wlan0, when it has no hardware address, or when enumeration
            // throws.
            return "02:00:00:00:00:00"
        }

    @get:SuppressLint("MissingPermission", "HardwareIds")
    private val wifiInfoMac: String
        get() {
            var mac = "02:00:00:00:00:00"
            try {
                // as? leaves wifiMan null if the service is missing or of another type, so mac
                // keeps its default.
                val wifiMan = MyApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                val wifiInfo = wifiMan?.connectionInfo
                mac = wifiInfo?.macAddress ?: mac
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return mac
        }

    private val macFromInetAddress: String
        get() {
            var mac: String? = "02:00:00:00:00:00"
            try {
                // Uses the interface that owns the first non-loopback IPv4 address, whatever that
                // interface is named.
                val inetAddress = findLocalIpv4Address()
                if (inetAddress != null) {
                    val networkInterface = NetworkInterface.getByInetAddress(inetAddress)
                    val mMac = networkInterface?.hardwareAddress
                    if (mMac != null && mMac.isNotEmpty()) {
                        val sb = StringBuilder()
                        for (sByte in mMac) {
                            sb.append(String.format("%02x", sByte)).append(":")
                        }
                        sb.deleteCharAt(sb.lastIndexOf(":"))
                        mac = sb.toString()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return mac!!
        }

    /**
     * Determine the InetAddress not loopback or ipv6.
     *
     * @return the InetAddress or null.
     */
    private fun findLocalIpv4Address(): InetAddress? {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                //网络接口
                val networkInterface = networkInterfaces.nextElement()
                // Interfaces that are down are skipped, so an address is only taken from an active
                // interface.
                if (!networkInterface.isUp) continue
                val inetAddresses = networkInterface.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    // A colon in the text form marks an IPv6 address, so only IPv4 addresses pass
                    // this test.
                    if (!inetAddress.isLoopbackAddress
                        && !inetAddress.hostAddress.contains(":")
                    ) {
                        return inetAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return null
    }

    @RequiresPermission(
        allOf = [Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET]
    )
    /**
     * Checks the three sources in a fixed order and returns the first usable address, or an empty
     * string when none passes; excepts lists addresses the caller wants rejected.
     */
    fun getMacAddressExcept(vararg  excepts: String?): String {
        var mac = wlan0Mac
        if (isUsableAddress(mac, *excepts)) return mac
        mac = macFromInetAddress
        if (isUsableAddress(mac, *excepts)) return mac
        mac = wifiInfoMac
        return if (isUsableAddress(mac, *excepts)) mac else ""
    }

    private fun isUsableAddress(address: String, vararg  excepts: String?): Boolean {
        // With no excepts, only 02:00:00:00:00:00 is rejected; once excepts are given, that
        // default passes unless it is listed, so getMacAddressExcept("x") can return it.
        return if (excepts.isEmpty()) address != "02:00:00:00:00:00" else !excepts.contains(
            address
        )
    }
}
