/*
 * Plain bean for the answer to an order; status decides which of formHtml, nonPaymentOrderId and
 * message carries the answer.
 */
package com.vellavik.jr.financial.model;

/** The answer to an order: status 0 with the payment form, -2 with the unpaid order, else a message. */
public class InvestResult {

    /**
     * An unset status reads as 0, the same as the payment-form case.
     */
    private int status;
    private String formHtml;
    private String message;
    private String nonPaymentOrderId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFormHtml() {
        return formHtml;
    }

    public void setFormHtml(String formHtml) {
        this.formHtml = formHtml;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNonPaymentOrderId() {
        return nonPaymentOrderId;
    }

    public void setNonPaymentOrderId(String nonPaymentOrderId) {
        this.nonPaymentOrderId = nonPaymentOrderId;
    }
}
