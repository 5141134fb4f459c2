package core.app.common.model;

/**
 * A setup command for a watch model and operator: the SMS text that configures it.
 */
public class DeviceCommand {
}
