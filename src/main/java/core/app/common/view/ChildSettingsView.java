/*
 * Declares what a screen showing one watch's settings must provide to its rows: checks, loading
 * the balance, edits, copying text, dialogs, opening sub-screens, power-off and removal.
 */
package core.app.common.view;

/**
 * What the rows of a watch's settings list ask of their screen.
 */
public interface ChildSettingsView {
    boolean isOwnWatch();

    void checkAdmin();

    void loadBalance();

    void editName();

    void copyPhoneNumber();

    void copyAndNotify(String text, String message);

    void editPhone();

    void showIntervalDialog();

    void showSoundTypeDialog();

    void openTimeAndLanguage();

    void openWatchContacts();

    void openAlarms();

    void openSosNumbers();

    void openObservers();

    /**
     * Each of the seven option setters takes the new on or off value.
     */
    void setOptionOne(boolean value);

    void setOptionTwo(boolean value);

    void setOptionThree(boolean value);

    void setOptionFour(boolean value);

    void setOptionFive(boolean value);

    void setOptionSix(boolean value);

    void setOptionSeven(boolean value);

    void showPowerOffDialog();

    void remove();
}
