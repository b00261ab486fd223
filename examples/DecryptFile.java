import com.milenex.ref.cookrecbakerus.Decrypter;
import java.nio.file.Files;
import java.nio.file.Paths;

// Prints the text that Decrypter gives for the bytes of the file named by the first argument.
public class DecryptFile {

    public static void main(String[] args) throws Exception {
        // Without an argument this throws; the whole file is read into memory.
        byte[] cipher = Files.readAllBytes(Paths.get(args[0]));
        System.out.print(new Decrypter().decrypt(cipher));
    }
}
