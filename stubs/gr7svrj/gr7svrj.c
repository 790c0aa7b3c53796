/* Stand-in for the report engine's native library libgr7svrj, which cannot be had here.
   JNI_OnLoad registers every native method of the binding through libffi closures onto one
   Java entry point, gr7svrj.Engine.call(method id, nativeHandle, boxed arguments). */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

/* codes: 'S' (static) or 'I', a letter per parameter ('L' for objects and arrays), then the return letter */
typedef struct { ffi_cif cif; ffi_type *types[16]; const char *codes; jint id; } Stub;

static jclass engine, objectClass, longClass;
static jmethodID call, valueOf, longValue;
static jfieldID handleField;

static ffi_type *type(char c) {
	return c == 'Z' ? &ffi_type_uint8 : c == 'I' ? &ffi_type_sint32 : c == 'J' ? &ffi_type_sint64
		: c == 'D' ? &ffi_type_double : c == 'V' ? &ffi_type_void : &ffi_type_pointer;
}

/* primitives travel as a Long of their bits both ways */
static void handler(ffi_cif *cif, void *ret, void **args, void *data) {
	Stub *s = data;
	JNIEnv *env = *(JNIEnv **)args[0];
	int n = cif->nargs - 2;
	jobjectArray a = (*env)->NewObjectArray(env, n, objectClass, NULL);
	for (int i = 0; i < n; i++) {
		char c = s->codes[i + 1];
		jlong v = 0;
		if (c == 'L') {
			(*env)->SetObjectArrayElement(env, a, i, *(jobject *)args[i + 2]);
			continue;
		}
		if (c == 'Z') v = *(jboolean *)args[i + 2];
		else if (c == 'I') v = *(jint *)args[i + 2];
		else memcpy(&v, args[i + 2], 8);
		(*env)->SetObjectArrayElement(env, a, i, (*env)->CallStaticObjectMethod(env, longClass, valueOf, v));
	}
	jlong h = s->codes[0] == 'S' ? 0 : (*env)->GetLongField(env, *(jobject *)args[1], handleField);
	jobject r = (*env)->CallStaticObjectMethod(env, engine, call, s->id, h, a);
	char rc = s->codes[n + 1];
	jlong v = rc != 'L' && rc != 'V' && r ? (*env)->CallLongMethod(env, r, longValue) : 0;
	if (rc == 'L') *(jobject *)ret = r;
	else if (rc == 'J' || rc == 'D') memcpy(ret, &v, 8);
	else if (rc != 'V') *(ffi_sarg *)ret = (jint)v;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	static const char *classes[] = {"Report", "Section", "SubReport", "TextBox", "TableOfContents", "TOCLevels", "TOCLevel", "Utility"};
	JNIEnv *env;
	(*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6);
	engine = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "gr7svrj/Engine"));
	objectClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
	longClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Long"));
	call = (*env)->GetStaticMethodID(env, engine, "call", "(IJ[Ljava/lang/Object;)Ljava/lang/Object;");
	valueOf = (*env)->GetStaticMethodID(env, longClass, "valueOf", "(J)Ljava/lang/Long;");
	longValue = (*env)->GetMethodID(env, longClass, "longValue", "()J");
	handleField = (*env)->GetFieldID(env, (*env)->FindClass(env, "dalvitia/jni/Object"), "nativeHandle", "J");
	jmethodID natives = (*env)->GetStaticMethodID(env, engine, "natives", "(Ljava/lang/Class;)[Ljava/lang/String;");
	jint id = 0;
	for (int c = 0; c < 8; c++) {
		char name[64] = "dalvitia/jni/";
		jclass k = (*env)->FindClass(env, strcat(name, classes[c]));
		/* name, signature and codes of each native method, in the order of Engine's method ids */
		jobjectArray list = (*env)->CallStaticObjectMethod(env, engine, natives, k);
		int n = (*env)->GetArrayLength(env, list) / 3;
		JNINativeMethod *m = calloc(n, sizeof *m);
		for (int j = 0; j < n; j++) {
			const char *f[3];
			for (int i = 0; i < 3; i++)
				f[i] = (*env)->GetStringUTFChars(env, (*env)->GetObjectArrayElement(env, list, 3 * j + i), NULL);
			Stub *s = calloc(1, sizeof *s);
			int np = strlen(f[2]) - 2;
			s->codes = f[2];
			s->id = id++;
			s->types[0] = s->types[1] = &ffi_type_pointer;
			for (int i = 1; i <= np; i++) s->types[i + 1] = type(f[2][i]);
			ffi_prep_cif(&s->cif, FFI_DEFAULT_ABI, np + 2, type(f[2][np + 1]), s->types);
			void *code;
			ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
			ffi_prep_closure_loc(closure, &s->cif, handler, s, code);
			m[j] = (JNINativeMethod){(char *)f[0], (char *)f[1], code};
		}
		(*env)->RegisterNatives(env, k, m, n);
	}
	return JNI_VERSION_1_6;
}
