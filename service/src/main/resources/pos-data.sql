-- Rows loaded into a fresh database for a run by hand.
INSERT INTO ctx_business_unit (business_unit_id, business_unit_name, brand_id, geo_code) VALUES ('1001', 'Main Street', 'NORS', 'US-NY');
INSERT INTO ctx_business_unit (business_unit_id, business_unit_name, brand_id, geo_code) VALUES ('1002', 'Harbour Mall', 'NORS-EXPRESS', 'CA-ON');
INSERT INTO ctx_business_date (business_unit_id, business_date) VALUES ('1001', '20261216');
INSERT INTO ctx_business_date (business_unit_id, business_date) VALUES ('1002', '20261215');
INSERT INTO ctx_country (country_id, country_name) VALUES ('US', 'United States');
INSERT INTO ctx_country (country_id, country_name) VALUES ('CA', 'Canada');
INSERT INTO ctx_state (state_id, country_id, state_name) VALUES ('NY', 'US', 'New York');
INSERT INTO ctx_state (state_id, country_id, state_name) VALUES ('CA', 'US', 'California');
INSERT INTO ctx_state (state_id, country_id, state_name) VALUES ('ON', 'CA', 'Ontario');
INSERT INTO ctx_area_code (area_code, country_id, state_id) VALUES ('212', 'US', 'NY');
INSERT INTO ctx_area_code (area_code, country_id, state_id) VALUES ('416', 'CA', 'ON');
INSERT INTO ctx_button (button_group_id, button_id, business_unit_id, device_id, button_text, action, display_order) VALUES ('MAIN', 'SALE', '*', '*', 'Sale', 'START_SALE', 1);
INSERT INTO ctx_button (button_group_id, button_id, business_unit_id, device_id, button_text, action, display_order) VALUES ('MAIN', 'RETURN', '*', '*', 'Return', 'START_RETURN', 2);
INSERT INTO ctx_button (button_group_id, button_id, business_unit_id, device_id, button_text, action, display_order) VALUES ('MAIN', 'RETURN', '1001', '*', 'Store return', 'START_STORE_RETURN', 2);
INSERT INTO ctx_button (button_group_id, button_id, business_unit_id, device_id, button_text, action, display_order) VALUES ('MAIN', 'SALE', '*', 'POS01', 'Quick sale', 'START_QUICK_SALE', 3);
INSERT INTO ctx_form_field (form_group_id, form_id, field_id, business_unit_id, device_id, label, field_type, required, display_order) VALUES ('CUSTOMER', 'ADD', 'lastName', '*', '*', 'Last name', 'ALPHANUMERIC', TRUE, 2);
INSERT INTO ctx_form_field (form_group_id, form_id, field_id, business_unit_id, device_id, label, field_type, required, display_order) VALUES ('CUSTOMER', 'ADD', 'email', '*', '*', 'Email', 'EMAIL', FALSE, 3);
INSERT INTO ctx_form_field (form_group_id, form_id, field_id, business_unit_id, device_id, label, field_type, required, display_order) VALUES ('CUSTOMER', 'ADD', 'phone', '1001', '*', 'Phone', 'PHONE', TRUE, 1);
INSERT INTO ctx_code (code_group_id, code_id, description, display_order) VALUES ('RETURN_REASON', 'DAMAGED', 'Damaged', 2);
INSERT INTO ctx_code (code_group_id, code_id, description, display_order) VALUES ('RETURN_REASON', 'WRONG_SIZE', 'Wrong size', 1);
INSERT INTO ctx_prompt (prompt_id, prompt_type, prompt_time, title, message) VALUES ('AGE_CHECK', 'MESSAGE', 'ITEM_SCANNED', 'Age check', 'Ask for identification.');
INSERT INTO ctx_notification (notification_id, business_unit_id, device_id, message) VALUES ('N1', '*', '*', 'Inventory count on Sunday.');
INSERT INTO ctx_notification (notification_id, business_unit_id, device_id, message) VALUES ('N2', '1001', '*', 'Parking lot closed today.');
INSERT INTO ctx_notification (notification_id, business_unit_id, device_id, message) VALUES ('N3', '1002', 'POS07', 'Printer service at noon.');
-- Currencies: cash rounds to the nearest 0.05 or 1.00; NULL rounding amount: no cash rounding.
INSERT INTO ctx_currency (currency_code, rounding_amount) VALUES ('CAD', 0.05);
INSERT INTO ctx_currency (currency_code, rounding_amount) VALUES ('SEK', 1.00);
INSERT INTO ctx_currency (currency_code, rounding_amount) VALUES ('USD', NULL);
-- Repeat delivery cadences (displayName is a message key or plain text) and the cadences of one item and one product.
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('10D', 10, 'DAYS', 'Every 10 days', 1, FALSE);
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('1W', 1, 'WEEKS', 'cadence.weekly', 2, FALSE);
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('2W', 2, 'WEEKS', 'cadence.biweekly', 3, TRUE);
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('1M', 1, 'MONTHS', 'cadence.monthly', 4, FALSE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('100200', 'ITEM', '2W', 1, TRUE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('100200', 'ITEM', '1M', 2, FALSE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('P500', 'PRODUCT', '1W', 1, FALSE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('P500', 'PRODUCT', '1M', 2, TRUE);
