package zenmetor.sitonmylab.com.zenmetor.Model;

import android.app.Application;

import io.objectbox.BoxStore;

/**
 * Opens the ObjectBox store once, when the app starts; the screens read it through getBoxStore().
 */
public class App extends Application {

    private BoxStore mBoxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        mBoxStore = MyObjectBox.builder().androidContext(this).build();
    }

    public BoxStore getBoxStore() {
        return mBoxStore;
    }
}
