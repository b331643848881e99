/* Stand-in for the game's native library: it logs each code that the Java side sends it. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_jp_co_zenrerix_hunter_StarsMainActivity_MrNCallC(JNIEnv *env, jclass clazz, jint result)
{
    char text[32];
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    snprintf(text, sizeof text, "MrNCallC %d", (int) result);
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"),
                                (*env)->NewStringUTF(env, text));
}
