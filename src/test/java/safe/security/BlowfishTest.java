/*
 * Encrypts 5000 seeded random bytes through the main methods of BlowfishEncrypt and
 * BlowfishDecrypt, using the files plain, cipher and plain2 in the working folder.
 */
package safe.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** A file survives encrypt then decrypt with BlowfishKey.ser unchanged. */
class BlowfishTest
{
	@Test
	void encryptThenDecryptGivesTheSameBytes() throws Exception
	{
		final byte[] tPlain = new byte[5000];
		// The fixed seed 7 gives the same input on every run.
		new Random(7).nextBytes(tPlain);
		Files.write(Paths.get("plain"), tPlain);
		BlowfishEncrypt.main(new String[] { "plain", "cipher" });
		BlowfishDecrypt.main(new String[] { "cipher", "plain2" });
		assertFalse(java.util.Arrays.equals(tPlain, Files.readAllBytes(Paths.get("cipher"))));
		assertArrayEquals(tPlain, Files.readAllBytes(Paths.get("plain2")));
	}
}
