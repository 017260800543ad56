/* The native library "encrypt" loaded by com.raltator.mobile.encrypt.JniEncryptI: SHA-1 and SHA-256 digests as
 * lower-case hex, and the pay password encrypted with AES-128/ECB/PKCS#5 under a key derived from the salt
 * (the first 16 bytes of SHA-256(salt)), returned as lower-case hex. */
#include <jni.h>
#include <string.h>
#include <openssl/evp.h>

static jstring to_hex(JNIEnv *env, const unsigned char *d, int n) {
    static const char digits[] = "0123456789abcdef";
    char out[2 * n + 1];
    for (int i = 0; i < n; i++) {
        out[2 * i] = digits[d[i] >> 4];
        out[2 * i + 1] = digits[d[i] & 15];
    }
    out[2 * n] = 0;
    return (*env)->NewStringUTF(env, out);
}

static int digest(const EVP_MD *md, const char *s, unsigned char *out) {
    unsigned int n = 0;
    EVP_Digest(s, strlen(s), out, &n, md, NULL);
    return (int) n;
}

static jstring hex_digest(JNIEnv *env, jstring text, const EVP_MD *md) {
    const char *s = (*env)->GetStringUTFChars(env, text, NULL);
    unsigned char d[EVP_MAX_MD_SIZE];
    int n = digest(md, s, d);
    (*env)->ReleaseStringUTFChars(env, text, s);
    return to_hex(env, d, n);
}

JNIEXPORT jstring JNICALL Java_com_raltator_mobile_encrypt_JniEncryptI_sha256FromJNI(JNIEnv *env, jobject self, jstring m) {
    return hex_digest(env, m, EVP_sha256());
}

JNIEXPORT jstring JNICALL Java_com_raltator_mobile_encrypt_JniEncryptI_sha1FromJNI(JNIEnv *env, jobject self, jstring m) {
    return hex_digest(env, m, EVP_sha1());
}

JNIEXPORT jstring JNICALL Java_com_raltator_mobile_encrypt_JniEncryptI_setPasswordFromJNI(JNIEnv *env, jobject self,
        jstring password, jstring salt) {
    const char *p = (*env)->GetStringUTFChars(env, password, NULL);
    const char *s = (*env)->GetStringUTFChars(env, salt, NULL);
    unsigned char key[EVP_MAX_MD_SIZE];
    digest(EVP_sha256(), s, key);
    int len = (int) strlen(p), n = 0, tail = 0;
    unsigned char out[len + 16];
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    EVP_EncryptInit_ex(ctx, EVP_aes_128_ecb(), NULL, key, NULL);
    EVP_EncryptUpdate(ctx, out, &n, (const unsigned char *) p, len);
    EVP_EncryptFinal_ex(ctx, out + n, &tail);
    EVP_CIPHER_CTX_free(ctx);
    (*env)->ReleaseStringUTFChars(env, password, p);
    (*env)->ReleaseStringUTFChars(env, salt, s);
    return to_hex(env, out, n + tail);
}
