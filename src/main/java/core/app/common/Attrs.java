package core.app.common;

import app.zenbero.wetrack.R;

/**
 * The styleables the library's views read.
 */
public final class Attrs {

    public static final int[] PhoneNumberView = R.styleable.PhoneNumberView;
}
