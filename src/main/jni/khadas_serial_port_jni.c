#include <jni.h>
#include <fcntl.h>
#include <termios.h>
#include <unistd.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_valmevik_khadasapi_serialport_SerialPortJNI_##name

static int fd = -1;

#define RATE(b) case b: speed = B##b; break;

JNI(jint, openPort)(JNIEnv *env, jclass cls, jstring path, jint baudRate, jint dataBits, jint stopBits, jchar parity)
{
	struct termios t;
	speed_t speed = B0;
	const char *name = (*env)->GetStringUTFChars(env, path, NULL);
	fd = open(name, O_RDWR | O_NOCTTY);
	(*env)->ReleaseStringUTFChars(env, path, name);
	switch (baudRate) {
	RATE(1200) RATE(2400) RATE(4800) RATE(9600) RATE(19200) RATE(38400)
	RATE(57600) RATE(115200) RATE(230400) RATE(460800) RATE(921600)
	}
	if (fd < 0 || tcgetattr(fd, &t) || speed == B0)
		goto fail;
	cfmakeraw(&t);
	cfsetspeed(&t, speed);
	t.c_cflag = (t.c_cflag & ~(CSIZE | CSTOPB | PARODD)) | CLOCAL | CREAD | (stopBits == 2 ? CSTOPB : 0)
		| (dataBits == 5 ? CS5 : dataBits == 6 ? CS6 : dataBits == 7 ? CS7 : CS8)
		| (parity == 'o' ? PARENB | PARODD : parity == 'e' ? PARENB : 0);
	t.c_cc[VMIN] = 0;
	t.c_cc[VTIME] = 1;
	if (tcsetattr(fd, TCSANOW, &t) == 0)
		return fd;
fail:
	close(fd);
	return fd = -1;
}

JNI(jint, setMode)(JNIEnv *env, jclass cls, jint mode)
{
	struct termios t;
	if (tcgetattr(fd, &t))
		return -1;
	t.c_cflag = (t.c_cflag & ~CRTSCTS) | (mode == 1 ? CRTSCTS : 0);
	t.c_iflag = (t.c_iflag & ~(IXON | IXOFF | IXANY)) | (mode == 2 ? IXON | IXOFF : 0);
	return tcsetattr(fd, TCSANOW, &t) ? -1 : 0;
}

JNI(jbyteArray, readPort)(JNIEnv *env, jclass cls, jint length)
{
	jbyte buf[length];
	ssize_t n = read(fd, buf, length);
	jbyteArray data = n < 0 ? NULL : (*env)->NewByteArray(env, n);
	if (data)
		(*env)->SetByteArrayRegion(env, data, 0, n, buf);
	return data;
}

JNI(void, writePort)(JNIEnv *env, jclass cls, jbyteArray data)
{
	jsize length = (*env)->GetArrayLength(env, data), done = 0, n;
	jbyte *buf = (*env)->GetByteArrayElements(env, data, NULL);
	while (done < length && (n = write(fd, buf + done, length - done)) > 0)
		done += n;
	(*env)->ReleaseByteArrayElements(env, data, buf, JNI_ABORT);
}

JNI(void, closePort)(JNIEnv *env, jclass cls)
{
	close(fd);
	fd = -1;
}
