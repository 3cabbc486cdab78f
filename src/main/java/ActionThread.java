/**
 * Runs MainClass.openFile(true) on a separate thread named "Login".
 */
class ActionThread extends Thread {

    MainClass mc;

    public ActionThread(MainClass mc) {
        super("Login");
        this.mc = mc;
    }

    @Override
    public void run() {
        mc.openFile(true);
    }
}
