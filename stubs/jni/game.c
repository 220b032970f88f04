/* Stand-in for the game's native library (libgame): the game's engine code is not rebuilt.
 * It only implements the call that the Java side makes into it. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_king_fight_er_KingFight_nativeSmsOK(JNIEnv *env, jclass clazz, jint id)
{
    fprintf(stderr, "nativeSmsOK %d\n", (int) id);
    fflush(stderr);
}
