/*
 * Sends one step of registration validation to the user register endpoint. The scenario given at
 * construction decides which fields are required; callers set them with the setters before the
 * request is built, and onRequestCreate checks them, adds the matching UserForm fields and then
 * the scenario's step name.
 */
package tn.phoenix.api.actions;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class ValidationAction extends ServerAction<ServerResponse> {

    private ValidationScenario scenario;

    private String email;
    private String password;
    private Date birthDate;

    public ValidationAction(ValidationScenario scenario) {
        this.scenario = scenario;
    }

    @Override
    public String getUrl() {
        return "/user/register";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // A null scenario throws NullPointerException here; the default branch is reached only by
        // a constant without a case.
        switch (scenario) {
            case EMAIL:
                // TextUtils.isEmpty treats both null and the empty string as missing, so the
                // exception is thrown before any field is added.
                if (TextUtils.isEmpty(email)) {
                    throw new IllegalArgumentException("Email cannot be empty");
                }
                params.put("UserForm[email]", new SingleParamValue<String>(email));
                break;

            case EMAIL_PASSWORD:
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {

                    throw new IllegalArgumentException("Email or password cannot be empty");
                }
                params.put("UserForm[email]", new SingleParamValue<String>(email));
                params.put("UserForm[password]", new SingleParamValue<String>(password));
                break;

            case BIRTH_DATE:
                if (birthDate == null) {
                    throw new IllegalArgumentException("Birth date cannot be null");
                }

                // Calendar uses the default time zone, so the year, month and day sent are those
                // of this Date in that zone.
                Calendar c = Calendar.getInstance();
                c.setTime(this.birthDate);

                // For 5 March 1990, year is 1990, MONTH gives 2 so month is sent as 3, and day is
                // 5.
                params.put("UserForm[year]", new SingleParamValue<String>(String.valueOf(c.get(Calendar.YEAR))));
                params.put("UserForm[month]", new SingleParamValue<String>(String.valueOf(c.get(Calendar.MONTH) + 1))); // Note: zero based month!
                params.put("UserForm[day]", new SingleParamValue<String>(String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
                break;

            default:
                throw new IllegalArgumentException("Current validation scenario is unknown");
        }

        // Reached only after a scenario's checks pass, since every failing branch throws first.
        params.put("scenario", new SingleParamValue<String>(scenario.getScenarioName()));
    }

    public enum ValidationScenario {

        /**
         * EMAIL and BIRTH_DATE share the step name secondStep, so the two differ only in which
         * fields are sent.
         */
        EMAIL("secondStep"),
        EMAIL_PASSWORD("thirdStep"),
        BIRTH_DATE("secondStep");
        
        private final String scenarioName;

        ValidationScenario(String scenarioName) {
            this.scenarioName = scenarioName;
        }

        public String getScenarioName() {
            return scenarioName;
        }
    }
}
