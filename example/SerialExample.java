/*
 * Command-line demo that opens the serial port named by the first argument at 115200 baud, sends
 * the second argument's bytes with a five-second reply window, and prints each send, reply and
 * completion.
 */
import com.valmevik.khadasapi.serialport.*;

public class SerialExample implements SphResultCallback {

	public static void main(String[] args) {
		SerialPortConfig config = new SerialPortConfig();
		config.path = args[0];
		config.baudRate = 115200;
		SerialPortHelper helper = new SerialPortHelper(config, new SerialExample());
		if (!helper.openDevice()) {
			System.out.println("Cannot open " + args[0]);
			return;
		}
		SphCmdEntity cmdEntity = new SphCmdEntity(args[1].getBytes());
		cmdEntity.timeOut = 5000;
		helper.addCommands(cmdEntity);
		// The close is queued behind the command on the helper's single sender thread, so the
		// exchange finishes before the port closes.
		helper.closeDevice();
	}

	public void onSendData(SphCmdEntity cmdEntity) {
		System.out.println("sent " + cmdEntity.commandsHex);
	}

	public void onReceiveData(SphCmdEntity cmdEntity) {
		System.out.println("received " + cmdEntity.commandsHex);
	}

	public void onComplete() {
		System.out.println("complete");
	}
}
