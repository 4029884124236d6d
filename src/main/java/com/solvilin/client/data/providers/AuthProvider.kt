/*
 * Builds two strings for authentication, each different on every call: a Base64 salt made from a
 * header joined to a random UUID, and a secret made by AES-CBC encrypting the header, a text key
 * and a UUID, then Base64-encoding the ciphertext. aesEncrypt and aesDecrypt use the same key and
 * IV length guard and the same cipher setup. Both return null, rather than throwing, when the key
 * or IV length is wrong or the cipher fails.
 */
package com.solvilin.client.data.providers

import android.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AuthProvider {

    /**
     * Each call returns a different value because a fresh random UUID follows the "||" separator.
     */
    fun getSalt(): String{
        var saltHeader = "YOUR_SALT_HEADER"
        val uuid = UUID.randomUUID().toString()
        val saltData = saltHeader + "||" + uuid
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        val base64Salt = Base64.encodeToString(saltData.toByteArray(), Base64.NO_WRAP)
        return base64Salt
    }

    fun getAuthSecret(): String{
        val header = "YOUR_SALT_HEADER"
        val urlEncodedEncryptKey = "REPLACE_WITH_32_BYTE_AES_KEY_XXX"
        val iV = byteArrayOf(1,2,3,4,5,6,7,8,9,0,1,2,3,4,5,6)
        val textKey = "abc"
        val uuid = UUID.randomUUID().toString()
        val authSecretDecrypted = header + "||" + textKey + "||" + uuid
        // The key string's bytes must number 16, 24 or 32, and the IV's 16, or aesEncrypt returns
        // null.
        var cipherText: ByteArray? = aesEncrypt(authSecretDecrypted.toByteArray(), urlEncodedEncryptKey.toByteArray(), iV)
        // Base64.DEFAULT, unlike NO_WRAP in getSalt, puts line breaks into the result, including a
        // trailing newline.
        val authSecret = Base64.encodeToString(cipherText, Base64.DEFAULT)
        cipherText = aesDecrypt(authSecret.toByteArray(), urlEncodedEncryptKey.toByteArray(), iV)
        return authSecret
    }

    fun aesEncrypt(original: ByteArray, key: ByteArray?, iv: ByteArray?): ByteArray? {
        //key - Needs 16 or 24 or 32 bytes
        if (((key != null) && (key.count() == 16 || key.count() == 24 || key.count() == 32)) && ((iv != null) && iv.count() == 16))
        {
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val s = SecretKeySpec(key, "AES/CBC/PKCS7Padding")
                cipher.init(Cipher.ENCRYPT_MODE, s, IvParameterSpec(iv))
                return cipher.doFinal(original)
            }
            catch (ex: Exception)
            {
                return null
            }
        }
        return null
    }
    fun aesDecrypt(encrypted: ByteArray, key: ByteArray?, iv: ByteArray?): ByteArray? {

        //key - Needs 16 or 24 or 32 bytes
        if (((key != null) && (key.count() == 16 || key.count() == 24 || key.count() == 32)) && ((iv != null) && iv.count() == 16))
        {
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val s = SecretKeySpec(key, "AES/CBC/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, s, IvParameterSpec(iv))
                return cipher.doFinal(encrypted)
            }
            catch (ex: Exception)
            {
                return null
            }
        }
        return null

    }
}
