package net.pridavo.serialcomm;

import net.pridavo.utility.hex.HexString;

/**
 * class CryptoDevice is the base class for all Cryptographic devices
 */
public abstract class CryptoDevice {

	/**
	 * Set once key exchange data has been received from the remote device
	 */
	public boolean blIncommingReceived = false;

	/**
	 * Build the key exchange handshake data to send to the remote device
	 * @param cfg configuration data array
	 * @return the data to send, or null if no key exchange is required
	 */
	public abstract String keyExchangeOutgoingData(String[] cfg);

	/**
	 * Receiving a data frame that needs to be converted into Cryptographic Key
	 * 
	 * @param data
	 */
	public abstract void keyExchangeIncomingData(byte[] data);

	/**
	 * Initialise the crypto device 
	 * @param param configuration data array
	 * @return true if initialised
	 */
	public abstract boolean initialise(String[] param);

	/**
	 * Encrypt the data and return a new data array
	 * @param dataIn
	 * @return the encrypted data
	 */
	public abstract byte[] encrypt(byte[] dataIn);

	/**
	 * Decrypt the data and return the regenerated data
	 * @param data
	 * @return the decrypted data
	 */
	public abstract byte[] decrypt(byte[] data);

	/**
	 * Function will retrieve the CRYPTO_KEY bytes from the configuration data array
	 * @param str configuration data array
	 * @return the key bytes, or an empty array if not found
	 */
	protected byte[] getKeyParam(String str[])
	{
		// Entries look like "CRYPTO_KEY=1F, 2A", one byte per comma-separated hex item. The name
		// is compared trimmed and ignoring case, and the first match wins.
		try {

			if ( str == null) return new byte[0];
			for(int i =0; i < str.length; i++)
			{
				// An entry without '=' after a matching name, a null entry or a bad hex item
				// throws, and the whole result becomes an empty array.
				String[] param = str[i].split("=");
				if(param[0].trim().compareToIgnoreCase("CRYPTO_KEY") == 0)
				{
					// We have found a match
					String chArray[] = param[1].split(",");
					// we now have a list of characters
					byte [] result = new byte[chArray.length];
					for (int idx = 0; idx < chArray.length; idx++)
					{
						HexString hexstr = new HexString(chArray[idx].trim());
						result[idx] = hexstr.toDecimalByte();
					}
					return result;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return new byte[0];
	}
}
