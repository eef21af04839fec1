/*
 * Wraps a reply as a status flag, a message, a payload of type T and loose pager and value slots;
 * the constructors fill any subset, and each static rst overload forwards to the matching
 * constructor using raw types.
 */
package bean.result;

public class ResponseMessage<T> {

	protected Object pager;

	protected String value;

	protected Boolean status;
	/**
	 * The chained assignment runs before every constructor body and sets both success and status
	 * to true, so status is false only after a boolean constructor or setStatus puts false into
	 * it.
	 */
	protected Boolean success= status=true;
	protected T object;

	protected String message;

	public ResponseMessage() {
	  
	}

	public ResponseMessage(T object) {
		this.object = object;
	}

	public ResponseMessage(String message) {
		this.message = message;
	}

	public ResponseMessage(String message, T object) {
		this.object = object;
		this.message = message;
	}

	public ResponseMessage(boolean status) {
		this.status = status;
	}

	public ResponseMessage(boolean status, T object) {
		this.status = status;
		this.object = object;
	}

	public ResponseMessage(boolean status, String message) {
		this.status = status;
		this.message = message;
	}

	public ResponseMessage(boolean status, String message, T object) {
		this.status = status;
		this.message = message;
		this.object = object;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public Object getPager() {
		return pager;
	}

	public void setPager(Object pager) {
		this.pager = pager;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	//Common return
	public static ResponseMessage rst(boolean status) {
		return new ResponseMessage(status);
	}

	public static ResponseMessage rst(String message) {
		return new ResponseMessage(message);
	}

	/**
	 * Overloads are picked by static type: a String argument goes to rst(String) and lands in
	 * message, while a Boolean (not boolean) argument matches this overload first and lands in
	 * object.
	 */
	public static ResponseMessage rst(Object object) {
		return new ResponseMessage(object);
	}

	public static ResponseMessage rst(boolean status, Object object) {
		return new ResponseMessage(status, object);
	}

	public static ResponseMessage rst(boolean status, String message) {
		return new ResponseMessage(status, message);
	}

	public static ResponseMessage rst(String message, Object object) {
		return new ResponseMessage(message, object);
	}

	public static ResponseMessage rst(boolean status, String message, Object object) {
		return new ResponseMessage(status, message, object);
	}
}
