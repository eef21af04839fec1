package bean.result;

/**
 * Reply wrapper with its payload in obj.
 */
public class Response<T> {

    private T obj;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
