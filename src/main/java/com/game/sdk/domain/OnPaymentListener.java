/*
 * Game callback for payment results: success with amount, or an error.
 */
package com.game.sdk.domain;

public interface OnPaymentListener
{
  void paymentSuccess(PaymentCallbackInfo paramPaymentCallbackInfo);

  void paymentError(PaymentErrorMsg paramPaymentErrorMsg);
}
