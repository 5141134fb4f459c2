package core.app.common.model;

/**
 * The code another parent enters (add_user) to track this phone.
 */
public class UserCode {
}
