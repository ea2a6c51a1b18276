package net.pridavo.serialcomm;

/**
 * Dummy crypto device to allow plain text communications.
 */
public class CryptoNone extends CryptoDevice {

	public boolean initialise(String[] str) {
		return true;
	}

	public byte[] encrypt(byte[] dataIn) {
		// The same array is returned, not a copy.
		return dataIn;
	}

	public byte[] decrypt(byte[] data) {
		return data;
	}

	public void keyExchangeIncomingData(byte[] data)
	{
	  // NO action
	}
	
	/**
	 * Null tells the caller no key exchange is needed.
	 */
	public String keyExchangeOutgoingData(String[] cfg)
	{
	  return null;
	}
	
}
