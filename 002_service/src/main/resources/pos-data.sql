-- Rows loaded into a fresh database for a run by hand.
INSERT INTO ctx_business_unit (business_unit_id, business_unit_name, brand_id, geo_code) VALUES ('1001', 'Main Street', 'NORS', 'US-NY');
INSERT INTO ctx_business_date (business_unit_id, business_date) VALUES ('1001', '20261216');
-- Repeat delivery cadences (displayName is a message key or plain text) and the cadences of one item and one product.
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('10D', 10, 'DAYS', 'Every 10 days', 1, FALSE);
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('1W', 1, 'WEEKS', 'cadence.weekly', 2, FALSE);
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('2W', 2, 'WEEKS', 'cadence.biweekly', 3, TRUE);
INSERT INTO cadence (cadence_id, period, period_units_code, display_name, display_order, default_flag) VALUES ('1M', 1, 'MONTHS', 'cadence.monthly', 4, FALSE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('100200', 'ITEM', '2W', 1, TRUE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('100200', 'ITEM', '1M', 2, FALSE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('P500', 'PRODUCT', '1W', 1, FALSE);
INSERT INTO item_cadence (merchandise_id, item_type_code, cadence_id, display_order, default_flag) VALUES ('P500', 'PRODUCT', '1M', 2, TRUE);
