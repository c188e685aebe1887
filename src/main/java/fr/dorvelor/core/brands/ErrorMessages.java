/*
 * Turns a service response type into a message for display, mostly a localized string resource. A
 * type that matches no branch gets the generic unknown-connection message, and permission denied
 * keeps the type's own text.
 */
package fr.dorvelor.core.brands;

import android.content.Context;

import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.ResourceIds2;

public class ErrorMessages {

  public static String getErrorMessage(Context context, ResponseType errorType) {
    // This toString default survives only on the permission-denied branch, because every other
    // path assigns a resource string.
    String errorMessage = errorType.toString();

    // Enum constants are compared by identity and the branches are tested in order, so a type
    // listed more than once always takes its earliest branch's message.
    if (errorType == ResponseType.BDS_CODE_CREATE_ACCOUNT_ALREADY_EXISTS) {
      errorMessage = context.getString(ResourceIds2.createAccount_AccorErrorAuthStatus7);
    } else if (errorType == ResponseType.BDS_CODE_CREATE_LOGIN_ALREADY_EXISTS) {
      errorMessage = context.getString(ResourceIds2.createAccount_AccorErrorAuthStatus8);
    } else if (errorType == ResponseType.BDS_CODE_CREATE_EMAIL_BLOCKED) {
      errorMessage = context.getString(ResourceIds2.createAccount_AccorErrorAuthStatus9);
    } else if (errorType == ResponseType.BDS_CODE_CREATE_EMAIL_FORBIDDEN) {
      errorMessage = context.getString(ResourceIds2.createAccount_AccorErrorAuthStatus10);
    } else if (errorType == ResponseType.BDS_CODE_CREATE_EMAIL_EQUALS_PASSWORD) {
      errorMessage = context.getString(ResourceIds2.createAccount_AccorErrorAuthStatus11);
    } else if (errorType == ResponseType.BDS_CODE_CREATE_EMAIL_UNKNOWN) {
      errorMessage = context.getString(ResourceIds2.createAccount_AccorErrorAuthStatus12);
    } else if (errorType == ResponseType.BDS_CODE_CREATE_INVALID_DATA) {
      errorMessage = context.getString(ResourceIds2.createAccount_AccorErrorAuthStatus13);

    } else if (errorType == ResponseType.BDS_CODE_CREATE_ENROLLEMENT_FAILED) {
      // Enrollment failure and unaccepted terms both show the same subscription error message.
      errorMessage = context.getString(ResourceIds2.subscribeLCAH_AccorServicesError5);
    } else if (errorType == ResponseType.BDS_CODE_CREATE_CGU_UNACCEPTED) {
      errorMessage = context.getString(ResourceIds2.subscribeLCAH_AccorServicesError5);

    } else if (errorType == ResponseType.SERVICE_MAX_HOTELS_NUMBER_REACHED) {
      errorMessage = context.getString(ResourceIds2.hotel_favorite_add_limit_error);
    } else if (errorType == ResponseType.BDS_CODE_PERMISSION_DENIED) {
      // keeps the raw response code as message

    } else if (errorType == ResponseType.AUTH_VALIDATION_FAILED) {
      // Authentication types map to login-screen messages, from form validation up to a missing
      // session.
      errorMessage = context.getString(ResourceIds2.login_connection_error_invalidForm);
    } else if (errorType == ResponseType.AUTH_UNKNOWN_USER) {
      errorMessage = context.getString(ResourceIds2.AccorServicesInvalidDataStatus_AccorServicesInvalidData_UnknowUser);
    } else if (errorType == ResponseType.AUTH_UNKNOWN_USER) {
      errorMessage = context.getString(ResourceIds2.login_connection_error_unknownLogin);
    } else if (errorType == ResponseType.AUTH_BLOCKED_ACCOUNT) {
      errorMessage = context.getString(ResourceIds2.login_connection_error_blockedAccount);
    } else if (errorType == ResponseType.AUTH_FAILED) {
      errorMessage = context.getString(ResourceIds2.login_connection_error_wrongLoginOrPassword);
    } else if (errorType == ResponseType.AUTH_SESSION_FAILED) {
      errorMessage = context.getString(ResourceIds2.login_connection_error_needSession);
    } else if (errorType == ResponseType.AUTH_FAILED) {
      errorMessage = context.getString(ResourceIds2.login_connection_error_unknown);

    } else if (errorType == ResponseType.BDS_CODE_INVALID_DATA) {
      // Invalid data outside account creation maps to a subscription error message.
      errorMessage = context.getString(ResourceIds2.subscribeLCAH_AccorServicesError3);
    } else if (errorType == ResponseType.BDS_CODE_PERMISSION_DENIED) {
      errorMessage = context.getString(ResourceIds2.subscribeLCAH_AccorServicesError6);
    } else {
      // Every type not matched above falls back to the generic unknown login error string.
      errorMessage = context.getString(ResourceIds2.login_connection_error_unknown);
    }

    return errorMessage;
  }
}
