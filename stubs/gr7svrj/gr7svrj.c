/* Stand-in for the report engine's native library libgr7svrj, which cannot be had here. JNI_OnLoad registers every
   native method of the binding, through libffi closures, onto gr7svrj.Engine.call(method id, nativeHandle, arguments). */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

/* codes: S (static) or I, a letter per parameter (L: object or array), then the return letter */
typedef struct { ffi_cif cif; ffi_type *types[12]; const char *codes; jint id; } Stub;
static jclass engine, objectClass, longClass;
static jmethodID call, valueOf, longValue;
static jfieldID handleField;

static ffi_type *type(char c) {
	return c == 'Z' ? &ffi_type_uint8 : c == 'I' ? &ffi_type_sint32 : c == 'J' ? &ffi_type_sint64
		: c == 'D' ? &ffi_type_double : c == 'V' ? &ffi_type_void : &ffi_type_pointer;
}

/* primitives travel as a Long of their bits, both ways */
static void handler(ffi_cif *cif, void *ret, void **args, void *data) {
	Stub *s = data;
	JNIEnv *env = *(JNIEnv **)args[0];
	int n = cif->nargs - 2;
	jobjectArray a = (*env)->NewObjectArray(env, n, objectClass, NULL);
	for (int i = 0; i < n; i++) {
		jlong v = 0;
		char c = s->codes[i + 1];
		if (c == 'Z') v = *(jboolean *)args[i + 2];
		else if (c == 'I') v = *(jint *)args[i + 2];
		else if (c != 'L') memcpy(&v, args[i + 2], 8);
		(*env)->SetObjectArrayElement(env, a, i, c == 'L' ? *(jobject *)args[i + 2] : (*env)->CallStaticObjectMethod(env, longClass, valueOf, v));
	}
	jlong h = s->codes[0] == 'S' ? 0 : (*env)->GetLongField(env, *(jobject *)args[1], handleField);
	jobject r = (*env)->CallStaticObjectMethod(env, engine, call, s->id, h, a);
	char c = s->codes[n + 1];
	jlong v = c != 'L' && c != 'V' && r ? (*env)->CallLongMethod(env, r, longValue) : 0;
	if (c == 'L') *(jobject *)ret = r;
	else if (c == 'J' || c == 'D') memcpy(ret, &v, 8);
	else if (c != 'V') *(ffi_sarg *)ret = (jint)v;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	JNIEnv *env;
	(*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6);
	engine = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "gr7svrj/Engine"));
	objectClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
	longClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Long"));
	call = (*env)->GetStaticMethodID(env, engine, "call", "(IJ[Ljava/lang/Object;)Ljava/lang/Object;");
	valueOf = (*env)->GetStaticMethodID(env, longClass, "valueOf", "(J)Ljava/lang/Long;");
	longValue = (*env)->GetMethodID(env, longClass, "longValue", "()J");
	handleField = (*env)->GetFieldID(env, (*env)->FindClass(env, "dalvitia/jni/Object"), "nativeHandle", "J");
	/* class, name, signature and codes of every native method, in the order of the method ids */
	jmethodID natives = (*env)->GetStaticMethodID(env, engine, "natives", "()[Ljava/lang/String;");
	jobjectArray list = (*env)->CallStaticObjectMethod(env, engine, natives);
	for (jint id = 0; id < (*env)->GetArrayLength(env, list) / 4; id++) {
		const char *f[4];
		for (int i = 0; i < 4; i++)
			f[i] = (*env)->GetStringUTFChars(env, (*env)->GetObjectArrayElement(env, list, 4 * id + i), NULL);
		Stub *s = calloc(1, sizeof *s);
		int n = strlen(f[3]) - 2;
		s->codes = f[3];
		s->id = id;
		s->types[0] = s->types[1] = &ffi_type_pointer;
		for (int i = 1; i <= n; i++) s->types[i + 1] = type(f[3][i]);
		ffi_prep_cif(&s->cif, FFI_DEFAULT_ABI, n + 2, type(f[3][n + 1]), s->types);
		void *code;
		ffi_prep_closure_loc(ffi_closure_alloc(sizeof(ffi_closure), &code), &s->cif, handler, s, code);
		JNINativeMethod m = {(char *)f[1], (char *)f[2], code};
		(*env)->RegisterNatives(env, (*env)->FindClass(env, f[0]), &m, 1);
	}
	return JNI_VERSION_1_6;
}
