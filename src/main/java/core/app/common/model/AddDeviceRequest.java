/*
 * A mutable holder filled step by step: the device type is fixed by the constructor, while id,
 * name, country code, phone number and operator start null and are set one at a time. Each getter
 * returns whatever was last set, so a field not yet set reads as null.
 */
package core.app.common.model;

/**
 * What the add-device wizard collects for add_device.
 */
public class AddDeviceRequest {

    private String deviceId;
    private String deviceType;
    private String deviceName;
    private String countryCode;
    private String phoneNumber;
    private Operator operator;

    /**
     * The only constructor and the only place deviceType is assigned; the int setter leaves it as
     * it is.
     */
    public AddDeviceRequest(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** The wizard's numeric type goes unused: add_device sends the type given at launch. */
    public void setDeviceType(int deviceType) {
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }
}
