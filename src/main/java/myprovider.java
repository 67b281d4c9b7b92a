import androidx.core.content.FileProvider;

public class myprovider extends FileProvider {
}
