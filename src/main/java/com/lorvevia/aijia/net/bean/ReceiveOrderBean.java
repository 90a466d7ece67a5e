/*
 * Holds a received order message: a target id, a type string, an order string and two nested
 * beans, NewOrderBean and OrderJsonBean. Each is a plain holder whose getters and setters keep the
 * snake_case names. All three classes override toString to build brace-delimited key/value text by
 * string concatenation, and the outer one embeds the nested text in quotes. Nothing is validated:
 * unset object fields print as null and unset numbers as 0.
 */
package com.lorvevia.aijia.net.bean;

public class ReceiveOrderBean {
    /**
     * Declared apart from the other fields; OrderJsonBean has its own target_id field, and the two
     * are not linked in code.
     */
    private String target_id;

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    /**
     * Either nested bean may be null; toString then writes an empty string in its place.
     */
    private NewOrderBean new_order;
    private String order;
    private OrderJsonBean order_json;
    private String type;

    public NewOrderBean getNew_order() {
        return new_order;
    }

    public void setNew_order(NewOrderBean new_order) {
        this.new_order = new_order;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public OrderJsonBean getOrder_json() {
        return order_json;
    }

    public void setOrder_json(OrderJsonBean order_json) {
        this.order_json = order_json;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Nested holder for the new_order property: text fields, int start and end dates, appointment
     * flag and creation time, and a double distance.
     */
    public static class NewOrderBean {

        private String order;
        private String message;
        private String address;
        private String demand;
        private String img_set;
        private int service_date_start;
        private int service_date_end;
        private int is_appointment;
        private int create_time;
        private double distance;

        public int getService_date_start() {
            return service_date_start;
        }

        public void setService_date_start(int service_date_start) {
            this.service_date_start = service_date_start;
        }

        public int getService_date_end() {
            return service_date_end;
        }

        public void setService_date_end(int service_date_end) {
            this.service_date_end = service_date_end;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public void setIs_appointment(int is_appointment) {
            this.is_appointment = is_appointment;
        }

        public String getImg_set() {
            return img_set;
        }

        public void setImg_set(String img_set) {
            this.img_set = img_set;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDemand() {
            return demand;
        }

        public void setDemand(String demand) {
            this.demand = demand;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        /**
         * Joins the fields in declaration order. Most values sit inside double quotes, including
         * the int date fields, while address and create_time are written bare. Example: order "A"
         * and distance 1.5 give text starting {"order":"A", and ending , "distance":"1.5"}.
         */
        @Override
        public String toString() {
            return "{\"order\":" + "\"" + order
                    + "\", \"message\":" + "\"" + message
                    + "\", \"address\":" + address
                    + ", \"demand\":" + "\"" + demand
                    + "\", \"img_set\":" + "\"" + img_set
                    + "\", \"service_date_start\":" + "\"" + service_date_start
                    + "\", \"service_date_end\":" + "\"" + service_date_end
                    + "\", \"is_appointment\":" + "\"" + is_appointment
                    + "\""
                    + "\"create_time\" : " + create_time
                    + ", \"distance\":" + "\"" + distance
                    + "\"}";
        }
    }

    /**
     * Nested holder for the order_json property, with an int id and status, a String price and its
     * own target_id.
     */
    public static class OrderJsonBean {

        private int create_time;
        private String demand;
        private int id;
        private String img_set;
        private String message;
        private String order;
        private String price;
        private int status;
        private String target_id;

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getDemand() {
            return demand;
        }

        public void setDemand(String demand) {
            this.demand = demand;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg_set() {
            return img_set;
        }

        public void setImg_set(String img_set) {
            this.img_set = img_set;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        /**
         * Writes create_time, id and status bare and every String field in double quotes; a null
         * String prints as null inside them. Example: id 7 with the rest unset gives text starting
         * {"create_time" : 0, "demand":"null", "id":7.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"create_time\" : " + create_time
                    + ", \"demand\":\"" + demand
                    + "\", \"id\":" + id
                    + ", \"img_set\":\"" + img_set
                    + "\", \"message\":\"" + message
                    + "\", \"order\":\"" + order
                    + "\", \"price\":\"" + price
                    + "\", \"status\":" + status
                    + ", \"target_id\":\"" + target_id
                    + "\"}";
        }
    }

    /**
     * Writes order and type bare but wraps target_id and the nested beans' text in double quotes,
     * using an empty string for a null bean. Example: order "X", type "1" and nothing else set
     * give {"order" : X, "order_json":"", "new_order":"", "type":1, "target_id":"null"}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"order\" : " + order +
                ", \"order_json\":\"" + (order_json == null ? "" : order_json.toString())
                + "\"" +
                ", \"new_order\":\"" + (new_order == null ? "" : new_order.toString())
                + "\"" +
                ", \"type\":" + type +
                ", \"target_id\":\"" + target_id
                + "\"" +
                '}';
    }
}
